/* Stand-in for the central order management services: keeps the orders in this machine's database and finds stock for them in its stock ledger. */
package dtv.servicex.local;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;
import dtv.xst.xom.IOrderServices;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderLocationResult;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.lookup.OMSOrderRetrieveRequest;
import dtv.xst.xom.impl.order.xchreturn.OMSXchReturnRequest;
import dtv.xst.xom.order.ILocateItemsRequest;
import dtv.xst.xom.order.ILocateItemsResponse;
import dtv.xst.xom.order.IOnlineOrderResponse;
import dtv.xst.xom.order.IOrderDownloadRequest;
import dtv.xst.xom.order.IOrderDownloadResponse;
import dtv.xst.xom.order.IOrderQueryRequest;
import dtv.xst.xom.order.IOrderQueryResponse;
import dtv.xst.xom.order.IOrderQueryResult;
import dtv.xst.xom.order.IOrderRetrieveRequest;
import dtv.xst.xom.order.IOrderRetrieveResponse;
import dtv.xst.xom.order.IOrderSubmitRequest;
import dtv.xst.xom.order.IOrderSubmitResponse;
import dtv.xst.xom.order.IOrderUpdateRequest;
import dtv.xst.xom.order.IOrderUpdateResponse;
import dtv.xst.xom.order.IUpdateAvailableRequest;
import dtv.xst.xom.order.IUpdateAvailableResponse;
import dtv.xst.xom.order.IItemInfo;
import oracle.retail.xstore.inv.lookup.ILocationResult;

/**
 * Orders are the XOM_ORDER_ rows; an order is to be downloaded by a store when one of its new or
 * in-transit lines is fulfilled there. Stores that can fill an order are the other stores whose
 * on-hand stock covers every item (the store data holds no positions, so distance is not
 * measured). An online order is the transaction that carries its ORDER_ID property; a cross-channel
 * return adds the value of the returned order items to the order's accumulated refund.
 */
public class LocalOrderServices implements IOrderServices {

    private static final IQueryKey<IOrder> ORDER_DOWNLOAD = new QueryKey<>("ORDER_DOWNLOAD", IOrder.class);
    private static final IQueryKey<IRetailTransaction> ONLINE_ORDER =
            new QueryKey<>("ONLINE_ORDER_TRANSACTION", IRetailTransaction.class);
    private static final IQueryKey<DefaultQueryResult> LOCATE_ITEMS_STOCK =
            new QueryKey<>("LOCATE_ITEMS_STOCK", DefaultQueryResult.class);

    /** The available units that the stores reported, by store and item; they take the place of the ledger's. */
    private final Map<Long, Map<String, BigDecimal>> _reportedAvailable = new ConcurrentHashMap<>();

    @Override
    public IOrderDownloadResponse downloadOrders(IOrderDownloadRequest argRequest) {
        List<IOrder> orders = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(ORDER_DOWNLOAD, argRequest.getQueryParams()));
        return () -> orders;
    }

    @Override
    public ILocateItemsResponse locateItems(ILocateItemsRequest argRequest) {
        Map<String, BigDecimal> wanted = new LinkedHashMap<>();
        for (IItemInfo item : argRequest.getItems()) {
            wanted.merge(item.getItemId(), item.getQuantity() == null ? BigDecimal.ONE : item.getQuantity(), BigDecimal::add);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argItemIds", new ArrayList<>(wanted.keySet()));
        params.put("argBucketId", ConfigurationMgr.getOnHandInventoryBucketId());
        params.put("argExcludeRetailLocationId", argRequest.getStoreId());
        Map<Long, Map<String, BigDecimal>> stockByStore = new LinkedHashMap<>();
        for (DefaultQueryResult row : DataFactory.getObjectByQueryNoThrow(LOCATE_ITEMS_STOCK, params)) {
            stockByStore.computeIfAbsent(((Number) row.get("RETAIL_LOCATION_ID")).longValue(), k -> new HashMap<>())
                    .put((String) row.get("ITEM_ID"), new BigDecimal(row.get("UNITS").toString()));
        }
        _reportedAvailable.forEach((store, units) -> units.forEach((item, qty) -> {
            if (store != argRequest.getStoreId() && wanted.containsKey(item)) {
                stockByStore.computeIfAbsent(store, k -> new HashMap<>()).put(item, qty);
            }
        }));
        List<ILocationResult> results = new ArrayList<>();
        for (Map.Entry<Long, Map<String, BigDecimal>> store : stockByStore.entrySet()) {
            Set<String> available = new LinkedHashSet<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal> item : wanted.entrySet()) {
                BigDecimal units = store.getValue().get(item.getKey());
                if (units != null && units.compareTo(item.getValue()) >= 0) {
                    available.add(item.getKey());
                    total = total.add(units);
                }
            }
            RetailLocationId id = new RetailLocationId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setRetailLocationId(store.getKey());
            IRetailLocation loc = DataFactory.getObjectByIdNoThrow(id);
            if (available.size() < wanted.size() || loc == null
                    || (argRequest.getAddressInfo() != null && argRequest.getAddressInfo().getCountry() != null
                        && !argRequest.getAddressInfo().getCountry().equalsIgnoreCase(loc.getCountry()))) {
                continue;
            }
            OrderLocationResult result = new OrderLocationResult();
            result.setLocationId(String.valueOf(store.getKey()));
            result.setLocationName(loc.getStoreName());
            result.setAddress1(loc.getAddress1());
            result.setAddress2(loc.getAddress2());
            result.setCity(loc.getCity());
            result.setState(loc.getState());
            result.setPostalCode(loc.getPostalCode());
            result.setCountry(loc.getCountry());
            result.setTelephone(loc.getTelephone1());
            result.setEmailAddress(loc.getEmailAddress());
            result.setAvailableQuantity(total);
            result.setInventoryAvailable(true);
            result.setAvailableItemIds(available);
            result.setDropShipItemIds(new LinkedHashSet<>());
            results.add(result);
        }
        return new ILocateItemsResponse() {
            @Override
            public List<ILocationResult> getLocationResults() {
                return results;
            }

            @Override
            public boolean isItemsAvailable(List<String> argItemIds) {
                return results.stream().anyMatch(r -> argItemIds.stream()
                        .allMatch(i -> ((OrderLocationResult) r).isInventoryAvailable(i)));
            }
        };
    }

    @Override
    public IOnlineOrderResponse lookupOnlineOrder(OMSOrderRetrieveRequest argRequest) {
        List<IRetailTransaction> orders = new ArrayList<>(
                DataFactory.getObjectByQueryNoThrow(ONLINE_ORDER, Map.of("argOrderId", argRequest.getOrderId())));
        return () -> orders;
    }

    @Override
    public void performOMSCrossChannelReturn(OMSXchReturnRequest argRequest) {
        IRetailTransaction trans = argRequest.getReturnTransaction();
        String orderId = trans.getStringProperty("ORDER_ID");
        if (orderId == null) {
            throw new NoRecordsFoundException("the return names no order");
        }
        IOrder order = findOrder(orderId);
        Map<String, BigDecimal> returned = new HashMap<>();
        for (Object line : trans.getRetailTransactionLineItems()) {
            if (line instanceof IInventoriedLineItem && line instanceof dtv.xst.dao.trl.ISaleReturnLineItem
                    && !((dtv.xst.dao.trl.ISaleReturnLineItem) line).getVoid()) {
                dtv.xst.dao.trl.ISaleReturnLineItem sale = (dtv.xst.dao.trl.ISaleReturnLineItem) line;
                returned.merge(sale.getItemId(), sale.getQuantity().abs(), BigDecimal::add);
            }
        }
        BigDecimal refund = BigDecimal.ZERO;
        for (dtv.xst.dao.xom.IOrderLine orderLine : order.getOrderLines()) {
            for (IOrderLineDetail detail : orderLine.getOrderLineDetails()) {
                BigDecimal qty = returned.getOrDefault(detail.getItemId(), BigDecimal.ZERO);
                if (qty.signum() > 0 && detail.getQuantity() != null && detail.getUnitPrice() != null) {
                    BigDecimal taken = qty.min(detail.getQuantity());
                    refund = refund.add(detail.getUnitPrice().multiply(taken));
                    returned.put(detail.getItemId(), qty.subtract(taken));
                }
            }
        }
        order.setAccumulatedRefund((order.getAccumulatedRefund() == null ? BigDecimal.ZERO : order.getAccumulatedRefund()).add(refund));
        DataFactory.makePersistent(order);
    }

    @Override
    public IOrderRetrieveResponse retrieveOrder(IOrderRetrieveRequest argRequest) {
        IOrder order = findOrder(argRequest.getOrder().getOrderId());
        return () -> order;
    }

    @Override
    public IOrderQueryResponse searchOrders(IOrderQueryRequest argRequest) {
        List<IOrderQueryResult> results = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(
                new QueryKey<>(argRequest.getQueryName(), IOrderQueryResult.class), argRequest.getQueryParams()));
        if (results.isEmpty()) {
            throw new NoRecordsFoundException("no orders match " + argRequest.getQueryParams());
        }
        return () -> results;
    }

    @Override
    public IOrderSubmitResponse submitOrders(IOrderSubmitRequest argRequest) {
        IOrder order = argRequest.getOrder();
        order.setUpdateUserId(argRequest.getEmployeeId());
        DataFactory.makePersistent(order);
        return new IOrderSubmitResponse() {
            @Override
            public IOrder getOrder() {
                return order;
            }

            @Override
            public boolean containsCriticalFailure() {
                return false;
            }
        };
    }

    /**
     * The central office keeps the available units that each store reports, and finds stock by them: the
     * transaction's location modifiers into and out of the on-hand bucket change the store's available units of
     * their items (an item not reported before starts from the on-hand units of the stock ledger it shares with
     * the store, which the store's own inventory processing has already moved); the update answers the items whose
     * available units changed.
     */
    @Override
    public IUpdateAvailableResponse updateAvailableInventory(IUpdateAvailableRequest argRequest) {
        String onHand = ConfigurationMgr.getOnHandInventoryBucketId();
        Map<String, BigDecimal> change = new LinkedHashMap<>();
        for (IInventoriedLineItem line : argRequest.getInventoryTransaction().getInventoriedLineItems()) {
            for (IInventoryLocationModifier mod : line.getAllInventoryLocationModifiers()) {
                BigDecimal units = (mod.getQuantity() == null) ? BigDecimal.ZERO : mod.getQuantity();
                if (onHand.equals(mod.getDestinationBucketId())) {
                    change.merge(line.getItemId(), units, BigDecimal::add);
                }
                if (onHand.equals(mod.getSourceBucketId())) {
                    change.merge(line.getItemId(), units.negate(), BigDecimal::add);
                }
            }
        }
        long store = argRequest.getInventoryTransaction().getRetailLocationId();
        Map<String, BigDecimal> reported = _reportedAvailable.computeIfAbsent(store, k -> new ConcurrentHashMap<>());
        List<String> updated = new ArrayList<>();
        change.forEach((item, units) -> {
            if (units.signum() != 0) {
                BigDecimal known = reported.get(item);
                reported.put(item, (known == null) ? ledgerUnits(store, item) : known.add(units));
                updated.add(item);
            }
        });
        return () -> updated;
    }

    /** @return the on-hand units of the item at the store in the stock ledger */
    private static BigDecimal ledgerUnits(long argStoreId, String argItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argItemIds", List.of(argItemId));
        params.put("argBucketId", ConfigurationMgr.getOnHandInventoryBucketId());
        params.put("argExcludeRetailLocationId", -1L);
        for (DefaultQueryResult row : DataFactory.getObjectByQueryNoThrow(LOCATE_ITEMS_STOCK, params)) {
            if (((Number) row.get("RETAIL_LOCATION_ID")).longValue() == argStoreId) {
                return new BigDecimal(row.get("UNITS").toString());
            }
        }
        return BigDecimal.ZERO;
    }

    @Override
    public IOrderUpdateResponse updateOrderLines(IOrderUpdateRequest argRequest) {
        for (IOrderLineDetail detail : argRequest.getOrderLines()) {
            detail.setStatusCode(argRequest.getNewStatus().getName());
        }
        IOrder order = argRequest.getOrder();
        // an order whose every line is cancelled is cancelled
        boolean allCancelled = order.getOrderLines().stream().flatMap(l -> l.getOrderLineDetails().stream())
                .filter(d -> !d.getVoid()).allMatch(d -> OrderLineStatus.CANCELLED.matches(d.getStatusCode()));
        if (allCancelled && !order.getOrderLines().isEmpty()) {
            order.setStatusCode(OrderStatus.CANCELLED.getName());
        }
        order.setUpdateUserId(argRequest.getEmployeeId());
        DataFactory.makePersistent(order);
        return new IOrderUpdateResponse() {
            @Override
            public IOrder getOrder() {
                return order;
            }

            @Override
            public List<IOrderLineDetail> getOrderLines() {
                return argRequest.getOrderLines();
            }
        };
    }

    private static IOrder findOrder(String argOrderId) {
        dtv.xst.dao.xom.OrderId id = new dtv.xst.dao.xom.OrderId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setOrderId(argOrderId);
        IOrder order = DataFactory.getObjectByIdNoThrow(id);
        if (order == null) {
            throw new NoRecordsFoundException("no order " + argOrderId);
        }
        return order;
    }
}
