/* Stand-in for the central office inventory services: answers stock look-ups from this machine's stock ledger and applies inventory movements to it. */
package dtv.servicex.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoriedItemTransaction;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;
import dtv.xst.query.results.GenericAggregateResult;
import oracle.retail.xstore.inv.IInventoryLookupServices;
import oracle.retail.xstore.inv.IInventoryMovementServices;
import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;
import oracle.retail.xstore.inv.impl.lookup.resp.AvailableInvResult;
import oracle.retail.xstore.inv.impl.lookup.resp.SerialNumberQueryResult;
import oracle.retail.xstore.inv.lookup.IAvailableInvResult;
import oracle.retail.xstore.inv.lookup.IAvailableLocResult;
import oracle.retail.xstore.inv.lookup.IInvLookupResult;
import oracle.retail.xstore.inv.lookup.ILookupAvailableResponse;
import oracle.retail.xstore.inv.lookup.ILookupInvResponse;
import oracle.retail.xstore.inv.lookup.ILookupSerialNumbersResponse;
import oracle.retail.xstore.inv.lookup.IProximityLookupRequest;
import oracle.retail.xstore.inv.lookup.IRetrieveAvailableResponse;
import oracle.retail.xstore.inv.lookup.ISerialNumberExistsRequest;
import oracle.retail.xstore.inv.lookup.ISerialNumberExistsResponse;
import oracle.retail.xstore.inv.lookup.IStoreLookupRequest;
import oracle.retail.xstore.inv.movement.IProcessTransactionRequest;

/**
 * Stock is the stock ledger of the database (all stores). Stores near another are all other stores
 * that have the item: the store data holds no positions to measure distance by.
 */
public class LocalInventoryServices implements IInventoryLookupServices, IInventoryMovementServices {

    private static final IQueryKey<IInvLookupResult> LOOKUP_ALL = new QueryKey<>("INV_LOOKUP_ALL", IInvLookupResult.class);
    private static final IQueryKey<IStockLedger> STORE_LEDGERS = new QueryKey<>("STORE_STOCK_LEDGERS", IStockLedger.class);
    private static final IQueryKey<IAvailableLocResult> LOOKUP_AVAILABLE =
            new QueryKey<>("INV_LOOKUP_AVAILABLE", IAvailableLocResult.class);
    private static final IQueryKey<SerialNumberQueryResult> LOOKUP_SERIALS =
            new QueryKey<>("INV_LOOKUP_SERIALS", SerialNumberQueryResult.class);
    private static final IQueryKey<GenericAggregateResult> SERIAL_EXISTS =
            new QueryKey<>("INV_SERIAL_EXISTS", GenericAggregateResult.class);

    @Inject
    private InventoryStockAdjuster _stockAdjuster;

    @Override
    public ILookupInvResponse lookupAll(IStoreLookupRequest argRequest) {
        List<IInvLookupResult> results = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(LOOKUP_ALL, storeParams(argRequest)));
        return () -> results;
    }

    @Override
    public ILookupAvailableResponse lookupAvailable(IProximityLookupRequest argRequest) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRequest.getRetailLocationId());
        params.put("argItemId", argRequest.getItem().getItemId());
        params.put("argBucketId", ConfigurationMgr.getOnHandInventoryBucketId());
        params.put("argMinimumQuantity", (argRequest.getMinimumQuantity() == null) ? java.math.BigDecimal.ONE
                : argRequest.getMinimumQuantity());
        List<IAvailableLocResult> results = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(LOOKUP_AVAILABLE, params));
        return () -> results;
    }

    @Override
    public ILookupSerialNumbersResponse lookupSerialNumbers(IStoreLookupRequest argRequest) {
        List<SerialNumberQueryResult> results =
                new ArrayList<>(DataFactory.getObjectByQueryNoThrow(LOOKUP_SERIALS, storeParams(argRequest)));
        return () -> results;
    }

    @Override
    public IRetrieveAvailableResponse retrieveAvailable(IStoreLookupRequest argRequest) {
        Map<String, List<IStockLedger>> byItem = new LinkedHashMap<>();
        for (IItem item : argRequest.getItems()) {
            byItem.put(item.getItemId(), new ArrayList<>());
        }
        for (IStockLedger ledger : DataFactory.getObjectByQueryNoThrow(STORE_LEDGERS, storeParams(argRequest))) {
            byItem.computeIfAbsent(ledger.getItemId(), k -> new ArrayList<>()).add(ledger);
        }
        List<IAvailableInvResult> results = new ArrayList<>();
        byItem.forEach((itemId, ledgers) -> results.add(new AvailableInvResult(itemId, ledgers)));
        return () -> results;
    }

    @Override
    public ISerialNumberExistsResponse serialNumberExists(ISerialNumberExistsRequest argRequest) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRequest.getRetailLocationId());
        params.put("argItemId", argRequest.getItem().getItemId());
        params.put("argSerialNumber", argRequest.getSerialNumber());
        params.put("argBucketId", argRequest.getBucketId());
        List<GenericAggregateResult> count = DataFactory.getObjectByQueryNoThrow(SERIAL_EXISTS, params);
        boolean exists = !count.isEmpty() && count.get(0).getAggregateValue() != null
                && count.get(0).getAggregateValue().signum() > 0;
        return () -> exists;
    }

    @Override
    public void processTransaction(IProcessTransactionRequest argRequest) {
        IInventoriedItemTransaction trans = argRequest.getTransaction();
        List<IPersistable> changed = new ArrayList<>();
        for (IInventoriedLineItem line : trans.getInventoriedLineItems()) {
            for (IInventoryLocationModifier mod : line.getAllInventoryLocationModifiers()) {
                changed.addAll(_stockAdjuster.moveStock(line.getItemId(), mod, argRequest.isVoid(), trans.getRetailLocationId()));
            }
        }
        if (!changed.isEmpty()) {
            DataFactory.makePersistent(changed);
        }
        _stockAdjuster.clearCache();
    }

    private static Map<String, Object> storeParams(IStoreLookupRequest argRequest) {
        List<String> itemIds = new ArrayList<>();
        for (IItem item : argRequest.getItems()) {
            itemIds.add(item.getItemId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRequest.getRetailLocationId());
        params.put("argItemIds", itemIds);
        params.put("argBucketId", argRequest.getBucketId());
        return params;
    }
}
