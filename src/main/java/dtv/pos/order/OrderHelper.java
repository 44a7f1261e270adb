package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2x.DataServiceUtils;
import dtv.data2x.IDataServices;
import dtv.pos.address.AddressHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.register.ItemLocator;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IAddress;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.crm.IPartyTelephone;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.ICustomerModifier;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderDetail;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.ISourceModifier;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.daocommon.IInventoriedItemTransaction;
import dtv.xst.daocommon.LocaleInfo;
import dtv.xst.query.results.BasicItemQueryResult;
import dtv.xst.xom.IOrderServices;
import dtv.xst.xom.impl.order.AddressInfo;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderLocationResult;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.items.LocateItemsRequest;
import dtv.xst.xom.impl.order.lookup.OMSOrderRetrieveRequest;
import dtv.xst.xom.impl.order.lookup.OrderDownloadRequest;
import dtv.xst.xom.impl.order.lookup.OrderLineQueryResult;
import dtv.xst.xom.impl.order.lookup.OrderQueryRequest;
import dtv.xst.xom.impl.order.lookup.OrderRetrieveRequest;
import dtv.xst.xom.impl.order.submit.OrderSubmitRequest;
import dtv.xst.xom.impl.order.update.OrderUpdateRequest;
import dtv.xst.xom.impl.order.update.UpdateAvailableRequest;
import dtv.xst.xom.impl.order.xchreturn.OMSXchReturnRequest;
import dtv.xst.xom.order.IAddressInfo;
import dtv.xst.xom.order.IItemInfo;
import dtv.xst.xom.order.ILocateItemsRequest;
import dtv.xst.xom.order.ILocateItemsResponse;
import dtv.xst.xom.order.IOrderDownloadRequest;
import dtv.xst.xom.order.IOrderDownloadResponse;
import dtv.xst.xom.order.IOrderLocationResult;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.lookup.ILocationResult;
import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Functions for manipulating and querying orders.
 */
public class OrderHelper {

    private static final Logger _logger = LogManager.getLogger(OrderHelper.class);
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    public static final String GENERIC_SHIPPING_LOCATION = "V";
    private static final String GENERIC_SHIPPING_LOCATION_NAME = "_orderGenericShippingLocation";

    private static final IQueryKey<OrderLineQueryResult> RECEIVING_ORDER_LINES_BY_ORDER_ID_ITEM_GROUP = new QueryKey("RECEIVING_ORDER_LINES_BY_ORDER_ID_ITEM_GROUP", OrderLineQueryResult.class);
    private static final IQueryKey<IInventoryDocumentLineItem> INVENTORY_CONTROL_LINES_FOR_ORDER = new QueryKey("INVENTORY_CONTROL_LINES_FOR_ORDER", IInventoryDocumentLineItem.class);

    @Inject
    private Provider<IOrderServices> _orderServices;

    @Inject
    private InventoryHelper _invHelper;

    /** Singleton location result for external inventory search. */
    private final OrderLocationResult _genericShippingLocation = new OrderLocationResult();

    @Inject
    protected IDataServices _dataServices;

    @Inject
    private CustomerHelper _customerHelper;

    /**
     * One generic shipping location is built per helper instance and handed to every caller. Any
     * change a caller makes to it is seen by later searches.
     */
    protected OrderHelper() {
        _genericShippingLocation.setLocationId(GENERIC_SHIPPING_LOCATION);
        _genericShippingLocation.setLocationName(GENERIC_SHIPPING_LOCATION_NAME);
        _genericShippingLocation.setSystemCode("V");
        _genericShippingLocation.setInventoryAvailable(true);
    }

    /**
     * Converts an order line item to a normal sale line item
     * @param argLineItem
     * @return
     */
    public ISaleReturnLineItem convertOrderLine(ISaleReturnLineItem argLineItem) {
        // The new line is a SALE line for the same item and entry method. The order line's details
        // are copied onto it.
        ISaleReturnLineItem newLine = ItemLocator.getLocator().getSaleLineItem(argLineItem.getItem(),
                SaleItemType.SALE, argLineItem.getItemIdEntryMethodCode());
        ItemLocator.getLocator().copySaleLineItem(newLine, argLineItem, null, true);

        return newLine;
    }

    /**
     * Creates an item result from a line item on a transaction
     * @param argItem The line item.
     * @return An item result model
     */
    public CustomerItem createItemResult(ISaleReturnLineItem argItem) {
        CustomerItem item = new CustomerItem(argItem.getItem());
        item.setQuantity(argItem.getQuantity());
        item.setItemType(CustomerItem.ItemType.TRANSACTION_ITEM);

        return item;
    }

    /**
     * Creates an instance of an order.
     * @param argOrderType The type of order.
     * @param argRetailLocationId The location of the order.
     * @return The order.
     */
    public IOrder createOrder(OrderType argOrderType, IParty argCustomer, String argRetailLocationId) {
        // Set the order id using a sequence
        String orderId = SequenceFactory.getNextStringValue("ORDER");

        OrderId id = new OrderId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setOrderId(orderId);

        // Totals start at zero and the status starts as NEW. The id comes from the ORDER sequence.
        IOrder newOrder = (IOrder)DataFactory.createObject(id, IOrder.class);
        newOrder.setOrderType(argOrderType.getName());
        newOrder.setStatusCode(OrderStatus.NEW.getName());
        newOrder.setOrderLocationId(argRetailLocationId);
        newOrder.setOrderDate(DateUtils.getNewDate());

        newOrder.setSubtotal(BigDecimal.ZERO);
        newOrder.setTaxAmount(BigDecimal.ZERO);
        newOrder.setTotal(BigDecimal.ZERO);
        newOrder.setBalanceDue(BigDecimal.ZERO);

        // A null customer leaves the order without a customer modifier.
        if (argCustomer != null) {
            ICustomerModifier customerMod = getCustomerModifier(argCustomer, newOrder);
            newOrder.setCustomer(customerMod);
        }

        return newOrder;
    }

    /**
     * Creates an order line modifier from the line details and order type.
     * @param argOrderLineDetail The order line detail.
     * @param argOrderType The type of order.
     * @param argExternalOrderId The external order id for the order line.
     * @return An order modifier record.
     */
    public IOrderModifier createOrderLineModifier(IOrderLineDetail argOrderLineDetail, String argOrderType, String argExternalOrderId) {
        IOrderModifier orderMod = createOrderModifier(argOrderLineDetail, argOrderType, argExternalOrderId);
        orderMod.setDetailLineNumber(argOrderLineDetail.getDetailLineNumber());
        return orderMod;
    }

    /**
     * Creates an order modifier record from the details and order type for the
     * order as a whole.
     * @param argOrderDetail The order detail.
     * @param argOrderType The order type.
     * @param argExternalOrderId The order's external id.
     * @return An order modifier record.
     */
    public IOrderModifier createOrderModifier(IOrderDetail argOrderDetail, String argOrderType, String argExternalOrderId) {
        IOrderModifier orderMod = (IOrderModifier) DataFactory.createObject(IOrderModifier.class);
        orderMod.setOrganizationId(ConfigurationMgr.getOrganizationId());
        orderMod.setOrderId(argOrderDetail.getOrderId());
        orderMod.setDetailType(argOrderDetail.getDetailType().name());
        orderMod.setSequence(argOrderDetail.getSequence());
        orderMod.setExternalOrderId(argExternalOrderId);

        // The type string is resolved through OrderType, so the stored value is that type's name.
        OrderType orderType = OrderType.forName(argOrderType);
        orderMod.setOrderType(orderType.getName());

        return orderMod;
    }

    /**
     * Creates a unique receiving document for this order
     * @param argOrder The order that the receiving document is being created for.
     * @param argRetailLocationId The location at which we are creating this receiving
     * document.
     * @return The new receiving document.
     */
    public IInventoryDocument createReceivingDocument(
            Date argBusinessDate, IOrder argOrder, IOrderLineDetail argOrderLine, long argRetailLocationId) {
        // The line's source modifier must not be null. Its location becomes the originator of the
        // document.
        ISourceModifier source = argOrderLine.getSourceModifier();

        InvDocType docType = _invHelper.getInvDocType(InventoryDocumentType.RECEIVING.getName(), "ORDER");
        IInventoryDocument doc = _invHelper.createInventoryDocument(argBusinessDate, docType, argOrder.getOrderId(), argRetailLocationId);
        doc.setOriginatorId(source.getLocationId());
        // The two name parts are joined by a space, with null parts turned into empty text. "Main"
        // and null give "Main ".
        doc.setOriginatorName(StringUtils.nonNull(source.getLocationName1()) + " " +
            StringUtils.nonNull(source.getLocationName2()));

        IAddressModifier sourceAddress = source.getAddress();
        if (sourceAddress != null) {
            IAddress address = AddressHelper.getInstance().createNewAddress();

            address.setAddress1(sourceAddress.getAddress1());
            address.setAddress2(StringUtils.nonNull(sourceAddress.getAddress2()));
            address.setCity(sourceAddress.getCity());
            address.setState(sourceAddress.getState());
            address.setPostalCode(sourceAddress.getPostalCode());
            address.setCountry(sourceAddress.getCountry());

            doc.setOriginatorAddress(address);
        } else {
            // With no source address, the originator address is cleared rather than left as it
            // was.
            doc.setOriginatorAddress(null);
        }

        return doc;
    }

    /**
     * Creates a unique receiving document for this order.
     */
    @Deprecated
    public IInventoryDocument createReceivingDocument(IDateProvider argDateProvider, IOrder argOrder,
        IOrderLineDetail argOrderLine, long argRetailLocationId) {
        return createReceivingDocument(argDateProvider.getDate(), argOrder, argOrderLine, argRetailLocationId);
    }

    /**
     * Puts every line on one document and one carton, both created on the first line. An empty
     * line list creates nothing and returns null.
     */
    public IInventoryDocument createReceivingDocumentForOrderItems(Date argBusinessDate,
        IOrder argOrder, List<IOrderLineDetail> argOrderLines, int argRetailLocationId) {

        if (_debugLogging) {
            _logger.debug("Receiving document not found for argOrder [" + argOrder.getOrderId() +
                    "]. Handling new document.");
        }

        IInventoryDocument receivingDoc = null;
        ICarton carton = null;

        for (IOrderLineDetail orderLine: argOrderLines) {
            if (receivingDoc == null) {
                if (_debugLogging) {
                    _logger.debug("Creating receiving document.");
                }

                // Changes between startTemp and commitTemp are grouped on the document. commitTemp
                // runs only when a document was created.
                receivingDoc = createReceivingDocument(argBusinessDate, argOrder, orderLine, argRetailLocationId);
                // Make it temporary
                receivingDoc.startTemp();

                _invHelper.addShipment(receivingDoc);
            }
            if (carton == null) {
                carton = _invHelper.makeCarton(receivingDoc);
                receivingDoc.addCarton(carton);
            }
            if (_debugLogging) {
                _logger.debug("Adding receiving document line item for order line [" +
                        orderLine.getObjectIdAsString() + "].");
            }

            IInventoryDocumentLineItem lineItem =
                    _invHelper.makeInventoryDocumentLineItem(orderLine.getItemId(), argRetailLocationId);
            lineItem.setExpectedCount(orderLine.getQuantity());
            // Uses the same control number format that processReceivingDocumentForOrderItems
            // matches against.
            lineItem.setControlNumber(orderLine.getExternalOrderId() + orderLine.getDetailLineNumber());

            carton.addInventoryDocumentLineItem(lineItem);
        }
        if (receivingDoc != null) {
            receivingDoc.commitTemp();
        }

        return receivingDoc;
    }

    @Deprecated
    public IInventoryDocument createReceivingDocumentForOrderItems(IDateProvider argDateProvider,
            IOrder argOrder, List<IOrderLineDetail> argOrderLines, int argRetailLocationId) {

        return createReceivingDocumentForOrderItems(argDateProvider.getDate(), argOrder, argOrderLines, argRetailLocationId);
    }

    /**
     * Does a cross-channel return to go with the given transaction.
     *
     * @param argReturnTransaction Return transaction.
     */
    public void doCrossChannelReturn(IRetailTransaction argReturnTransaction) {
        OMSXchReturnRequest req = new OMSXchReturnRequest(argReturnTransaction);
        _orderServices.get().performOMSCrossChannelReturn(req);
    }

    /**
     * Downloads the orders for the given store.
     * @param argRetailLocationId Store id.
     * @return List of downloaded orders.
     */
    public List<? extends IOrder> downloadOrders(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argRetailLocationId", argRetailLocationId);
        IOrderDownloadRequest request = new OrderDownloadRequest(params);
        IOrderDownloadResponse response = _orderServices.get().downloadOrders(request);
        return response.getResults();
    }

    /**
     * Queries for locations which can fulfil an order by delegation, searching within a given radius of the address.
     * @param argLocateItemData Details of ship-to address etc.
     * @param argItemList List of items being searched for.
     * @param argRetailLocationId The row id of the retail location making the search.
     * @param argOrder Parent order if any.
     * @param argOrderLine Order line.
     * @return List of locations to fulfill.
     */
    public List<? extends ILocationResult> findLocationsForItem(ILocateItemData argLocateItemData,
                                                                        List<IItemInfo> argItemList,
                                                                        long argRetailLocationId, IOrder argOrder,
                                                                        IOrderLineDetail argOrderLine) {

        List<? extends ILocationResult> results;

        OrderType orderType = OrderType.forName(argLocateItemData.getOrderType());
        String country = argLocateItemData.getCountry();
        IAddressInfo addressInfo;
        // A postal code, when present, is used instead of city and state.
        if (!StringUtils.isEmpty(argLocateItemData.getPostalCode())) {
            addressInfo = AddressInfo.makePostalCodeInfo(argLocateItemData.getPostalCode(), country);
        } else {
            addressInfo = AddressInfo.makeCityStateInfo(argLocateItemData.getCity(), argLocateItemData.getState(), country);
        }

        // Call the online inventory search service
        ILocateItemsRequest request = new LocateItemsRequest(
                argItemList, addressInfo,
                argLocateItemData.getDistance(), orderType);
        request.setStoreId(argRetailLocationId);
        ILocateItemsResponse response = _orderServices.get().locateItems(request);

        results = response.getLocationResults();

        // Make a list of item ids
        List<String> itemIds = new ArrayList<>();
        for (IItemInfo item : argItemList) {
            itemIds.add(item.getItemId());
        }

        // When the service finds the items available but names no location, the generic shipping
        // location stands in. The result list is then never empty in that case.
        if (response.isItemsAvailable(itemIds) && results.isEmpty()) {
            // No location returned, but items are available for delegation.
            results = Collections.singletonList(getGenericShippingLocation());
        }

        return results;
    }

    /**
     * Gets a list of items which are qualified to be order items which have
     * been added to an {@code IPosTransaction}.
     *
     * @param argTransaction The {@code IPosTransaction} which contains the line items
     *
     * @return A {@code List} of {@code CustomerItem} objects which can be ordered
     */
    public List<CustomerItem> getCustItemList(IPosTransaction argTransaction) {
        List<CustomerItem> list = new ArrayList<>();

        if (argTransaction != null) {
            List<ISaleReturnLineItem> saleLineItems = argTransaction.getLineItems(ISaleReturnLineItem.class);

            // Only non-return, non-void SALE lines without a customer account modifier qualify. A
            // null transaction gives an empty list.
            saleLineItems
                    .stream()
                    .filter(saleLineItem ->
                            SaleItemType.SALE.getName().equalsIgnoreCase(saleLineItem.getSaleReturnLineItemTypeCode()) &&
                            !saleLineItem.getReturn() &&
                            !saleLineItem.getVoid() &&
                             saleLineItem.getCustomerAccountModifier() == null)
                    .forEach(custItem -> list.add(createItemResult(custItem)));
        }

        return list;
    }

    /**
     * Creates a customer modifier for the given customer, assigns it to the order and sets its address from the
     * customer's primary locale information.
     */
    public ICustomerModifier getCustomerModifier(IParty customer, IOrder argOrder) {
        ICustomerModifier customerMod = (ICustomerModifier) DataFactory.createObject(ICustomerModifier.class);
        // A customer without an id is given one before the id is copied.
        if (customer.getCustomerId() == null) {
                customer =  _customerHelper.populateCustomerId(customer);
        }
        customerMod.setCustomerId(customer.getCustomerId());
        customerMod.setEmailAddress(customer.getEmailAddress());
        if (!StringUtils.isEmpty(customer.getSalutation())) {
            ICodeValue salutation = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), "SALUTATION", customer.getSalutation());
            // Uses the description of the SALUTATION code when one is found, and otherwise the raw
            // salutation value.
            String prefix = salutation != null ? salutation.getDescription() : customer.getSalutation();
            customerMod.setSalutation(prefix);
        }
        customerMod.setFirstName(customer.getFirstName());
        customerMod.setMiddleName(customer.getMiddleName());
        customerMod.setLastName(customer.getLastName());
        customerMod.setSuffix(customer.getSuffix());
        customerMod.setOrganizationName(customer.getOrganizationName());
        if (customer.getPrimaryTelephoneInformation() != null) {
            customerMod.setTelephone1(customer.getPrimaryTelephoneInformation().getTelephoneNumber());
        }

        // The second telephone is the entry at index 1 of the party's telephone list, whether or
        // not that entry is the primary one.
        if (customer.getTelephoneInformation().size() > 1) {
            customerMod.setTelephone2(((IPartyTelephone) customer.getTelephoneInformation().get(1)).getTelephoneNumber());
        }

        // The order's customer is set here as well as returned, so callers need not assign it.
        argOrder.setCustomer(customerMod);

        // Set the address for the order to use as the ship or bill address.
        IPartyLocaleInformation customerAddress = customer.getPrimaryLocaleInformation();
        IAddressModifier addressMod = (IAddressModifier) DataFactory.createObject(IAddressModifier.class);

        addressMod.setOrganizationId(ConfigurationMgr.getOrganizationId());
        addressMod.setOrderId(argOrder.getOrderId());
        addressMod.setAddress1(customerAddress.getAddress1());
        addressMod.setAddress2(customerAddress.getAddress2());
        addressMod.setAddress3(customerAddress.getAddress3());
        addressMod.setAddress4(customerAddress.getAddress4());
        addressMod.setApartment(customerAddress.getApartment());
        addressMod.setCity(customerAddress.getCity());
        addressMod.setState(customerAddress.getState());
        addressMod.setPostalCode(customerAddress.getPostalCode());
        addressMod.setCountry(customerAddress.getCountry());

        // Each address modifier takes a new value from the ORDER_ADDRESS sequence.
        long sequence = SequenceFactory.getNextLongValue("ORDER_ADDRESS");
        addressMod.setSequence(sequence);

        customerMod.setAddress(addressMod);

        return customerMod;
    }

    /**
     * Gets the generic shipping location used when items are available but no location was returned.
     * @return
     */
    public IOrderLocationResult getGenericShippingLocation(){
            return _genericShippingLocation;
        }


    public List<CustomerItem> getItemsAvailableForOrder(IPosTransaction argTransaction) {
        List<CustomerItem> custList = getCustItemList(argTransaction);

        Set<String> custItemIds = new HashSet<>();
        for (CustomerItem custItem : custList) {
            custItemIds.add(custItem.getItemId());
        }

        List<CustomerItem> itemsAvailableForOrder = new ArrayList<>();
        if (!custItemIds.isEmpty()) {
            // Keeps a customer item only if its id is on file and its options do not disallow
            // ordering. The id set removes duplicate ids from the query, but duplicate items in
            // the list are each kept.
            IQueryKey<BasicItemQueryResult> query = new QueryKey("CUST_ITEM_LIST_ON_FILE", BasicItemQueryResult.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("@argItemIds", custItemIds);
            List<BasicItemQueryResult> results = DataFactory.getObjectByQueryNoThrow(query, params);

            List<String> itemIds = new ArrayList<>();
            results.stream().forEach(itemId -> itemIds.add(itemId.getItemId()));

            custList
                    .stream()
                    .filter(custItem -> itemIds.contains(custItem.getItemId()) &&
                            !custItem.getItem().getOptions().getDisallowOrder())
                    .forEach(custItem -> itemsAvailableForOrder.add(custItem));
        }

        return itemsAvailableForOrder;
    }

    /**
     * Retrieves all non-voided lines on the given order.
     * @param argOrder Order.
     * @return List of non-voided lines.
     */
    public List<IOrderLineDetail> getNonVoidedLines(IOrder argOrder) {
            List<IOrderLineDetail> nonVoidedLines = new ArrayList<IOrderLineDetail>();
            // A null order gives an empty list.
            if (argOrder != null) {
                for (IOrderLine orderLine : argOrder.getOrderLines()) {
                    for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                        if (!orderLineDetail.getVoid()) {
                            nonVoidedLines.add(orderLineDetail);
                        }
                    }
                }
            }
            return nonVoidedLines;
    }

    /**
     * Gets payment validator for pickup orders.
     * @return
     */
    public IPaymentValidator getPickupPaymentValidator() {
        return new PickupPaymentValidator();
    }

    /**
     * Get boolean value for if progress of order is complete.
     * @param argDoc Shipment document.
     * @param argFulfillingLocationId Row id of fulfilling location.
     * @return true if all lines on order are completed on the shipment document.
     */
    public boolean isReceivingOrderComplete(IInventoryDocument argDoc, long argFulfillingLocationId) {
        // The order id and the inventory control document id are both taken from the document id.
        // The fulfilling location is passed as a string.
        List<IInventoryDocumentLineItem> invCtlDocLineItems = argDoc.getInventoryDocumentLineItems();
        List<OrderLineQueryResult> orderLines = Collections.emptyList();	// contains the order line items for the group.
        // Retrieve the order lines for the document ID.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argOrderId", argDoc.getDocumentId());
        params.put("argFulfillingLocationId", String.valueOf(argFulfillingLocationId));
        params.put("argInvCtlDocId", argDoc.getDocumentId());

        // A missing result leaves the list empty, and an empty order-line list makes the method
        // return true. Other query failures are logged and the method returns false.
        try {
            orderLines = DataFactory.getObjectByQueryNoThrow(RECEIVING_ORDER_LINES_BY_ORDER_ID_ITEM_GROUP, params);
        }
        catch(ObjectNotFoundException ex) {
            if (_logger.isDebugEnabled()) {
                _logger.debug(ex);
            }
        }
        catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            return false;
        }

        // Get line items already posted for the order ID.
        List<IInventoryDocumentLineItem> ctlDocLineItems = Collections.emptyList();
        // If this query fails, only the temp-posted counts on the current document are summed.
        try {
            ctlDocLineItems = DataFactory.getObjectByQuery(INVENTORY_CONTROL_LINES_FOR_ORDER, params);
        }
        catch(ObjectNotFoundException ex) {
            if (_logger.isDebugEnabled()) {
                _logger.debug(ex);
            }
        }
        catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        // Iterate through the orders for all of the items in the group
        if(!orderLines.isEmpty()) {
            for(int i=0; i<orderLines.size(); i++) {
                BigDecimal count = new BigDecimal(0);

                // Get the total count of items currently located on the receiving document
                for(IInventoryDocumentLineItem lineItem : invCtlDocLineItems) {
                    if (lineItem.getItemId().equals(orderLines.get(i).getItemId()))
                        count = count.add(lineItem.getTempPostedCount());
                }

                // Find if there are any line items for this order ID and item group
                for(IInventoryDocumentLineItem lineItem : ctlDocLineItems) {
                    if (lineItem.getItemId().equals(orderLines.get(i).getItemId()))
                        count = count.add(lineItem.getPostedCount());
                }

                // If any do not match the total quantity expected for the group, the shipment is not complete.
                if (NumberUtils.isLessThan(count, orderLines.get(i).getTotalQuantity())) {
                    return false;
                }
            }
        }

        return true;	// Everything matches.
    }

    public IRetailTransaction lookupOnlineOrder(String argOrderId) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argOrderId", argOrderId);

            // Call order look up service
            OMSOrderRetrieveRequest req = new OMSOrderRetrieveRequest(argOrderId);
            List<IRetailTransaction> result = _orderServices.get().lookupOnlineOrder(req).getOrderList();

            // Anything other than exactly one result, including none, is logged and returned as
            // null.
            if (result.size() != 1) {
                _logger.warn("Order Lookup completed should always return exactly 0 or 1 results.  Instead got " + result.size() + " results. Details: " + result);
                return null;
            }

            // Return found order
            return result.get(0);
        } catch (ObjectNotFoundException ex) {
            _logger.debug("CAUGHT EXCEPTION", ex);
            return null;
        }
    }
    /**
     * Looks up the order.
     *
     * @param argOrder The order to retrieve. This object only needs to have its ids filled in (organization id, order id and order
     * external id).
     * @param argRetailLocationId The id of the user store (which is not necessarily the order location).
     * @return The retrieved order.
     */
    public IOrder lookupOrder(IOrder argOrder, long argRetailLocationId) {
        IOrderRetrieveRequest request = new OrderRetrieveRequest(argOrder);
        request.setStoreId(argRetailLocationId);
        IOrderRetrieveResponse response = _orderServices.get().retrieveOrder(request);

        IOrder retrievedOrder = response.getResult();
        return retrievedOrder;
    }

    /**
     * Finds the receiving document for the order or creates one if receiving document was not found.
     * @param argOrder Parent order of lines.
     * @param argOrderLines Order lines for which receiving document is required.
     * @return New or existing receiving document.
     */
    public IInventoryDocument processReceivingDocumentForOrderItems(
            Date argBusinessDate, IOrder argOrder, List<IOrderLineDetail> argOrderLines, int argRetailLocationId) {

        // Either find the existing document in the database or create a new one.
        InventoryDocumentId documentId = new InventoryDocumentId();
        // The receiving document is keyed by organization, location, RECEIVING type and the order
        // id. Each order therefore has at most one receiving document per location.
        documentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        documentId.setRetailLocationId((long)argRetailLocationId);
        documentId.setDocumentTypeCode(InventoryDocumentType.RECEIVING.getName());
        documentId.setDocumentId(argOrder.getOrderId());

        IInventoryDocument receivingDoc = null;
        try {
            if (_debugLogging) {
                _logger.debug("Searching for receiving document for order [" + argOrder.getOrderId() + "].");
            }

            receivingDoc = (IInventoryDocument)DataFactory.getObjectById (documentId);

            // Check to see if any order lines are not on the document already.
            List<IOrderLineDetail> notOnDocument = new ArrayList<IOrderLineDetail>();
            for (IOrderLineDetail orderLine: argOrderLines) {
                boolean foundExternalId = false;
                for (IInventoryDocumentLineItem docLine: receivingDoc.getInventoryDocumentLineItems()) {
                    // The control number is the external order id with the detail line number
                    // appended as text: "EX7" and 3 give "EX73". Only lines whose control number
                    // is not already on the document are added, so repeated calls do not duplicate
                    // lines.
                    String orderLineCtrlNumber = orderLine.getExternalOrderId() + orderLine.getDetailLineNumber();
                    if (orderLineCtrlNumber.equals(docLine.getControlNumber())) {
                        foundExternalId = true;
                        break;
                    }
                }
                if (!foundExternalId) {
                    notOnDocument.add(orderLine);
                }
            }
            // Create a carton and add not found external ids.
            if (!notOnDocument.isEmpty()) {
                // makeCarton may hand back a carton the document already holds. Object ids are
                // compared so that the same carton is not added twice.
                ICarton newCarton = _invHelper.makeCarton(receivingDoc);

                // Check whether the carton is already in the document.
                boolean cartonFound = false;
                for (ICarton existingCarton: receivingDoc.getCartons()) {
                    if (existingCarton.getObjectId().equals(newCarton.getObjectId())) {
                        cartonFound = true;
                    }
                }

                // Add if it didn't already exist.
                if (!cartonFound) {
                    receivingDoc.addCarton(newCarton);
                }

                for (IOrderLineDetail newOrderLine: notOnDocument) {
                    IInventoryDocumentLineItem lineItem =
                            _invHelper.makeInventoryDocumentLineItem(newOrderLine.getItemId(), argRetailLocationId);
                    lineItem.setExpectedCount(newOrderLine.getQuantity());
                    lineItem.setControlNumber(newOrderLine.getExternalOrderId() + newOrderLine.getDetailLineNumber());

                    newCarton.addInventoryDocumentLineItem(lineItem);
                }
            }
        }
        catch (ObjectNotFoundException ex) {
            // If there is no receiving document yet, create one.
            receivingDoc = createReceivingDocumentForOrderItems(argBusinessDate, argOrder, argOrderLines, argRetailLocationId);
        }

        return receivingDoc;
    }

    /**
     * Finds the receiving document for the order or creates one if receiving document was not found.
     * @param argOrder Parent order of lines.
     * @param argOrderLines Order lines for which receiving document is required.
     * @return New or existing receiving document.
     */
    @Deprecated
    public IInventoryDocument processReceivingDocumentForOrderItems(IDateProvider argDateProvider,
            IOrder argOrder, List<IOrderLineDetail> argOrderLines, int argRetailLocationId) {

        return processReceivingDocumentForOrderItems(argDateProvider.getDate(), argOrder, argOrderLines, argRetailLocationId);
    }

    /**
     * Executes the order search query.
     *
     * @param argCriteria Named parameters for query.
     * @return The collection of orders found.
     */
    public List<? extends IOrderQueryResult> searchOrders(Map<String, Object> argCriteria) {
        // The criteria map gains the subquery keys before the request is built.
        assignSubqueryParams(argCriteria);
        IOrderQueryRequest request = new OrderQueryRequest(OrderConstants.ORDER_SEARCH_QUERY, argCriteria);
        IOrderQueryResponse response = _orderServices.get().searchOrders(request);
        return response.getResults();
    }

    /**
     * Submits a new order.
     * @param argOrder Order to submit.
     * @param argOrderTransId The transaction id of the order.
     * @return Submit order response.
     */
    public IOrderSubmitResponse submitOrder(IOrder argOrder, String argOrderTransId, String argUserId) {
        IOrderSubmitRequest request = new OrderSubmitRequest(argOrder);
        request.setEmployeeId(argUserId);
        request.setTransactionId(argOrderTransId);
        IOrderSubmitResponse response = _orderServices.get().submitOrders(request);
        return response;
    }

    /**
     * Updates available inventory for the items of the given transaction.
     * @param argTransaction
     * @return
     */
    public IUpdateAvailableResponse updateAvailableInventory(IInventoriedItemTransaction argTransaction) {
        IUpdateAvailableRequest request = new UpdateAvailableRequest(argTransaction);
        IUpdateAvailableResponse response = _orderServices.get().updateAvailableInventory(request);
        return response;
    }

    /**
     * Changes the status of order lines to argNewStatus.
     * Note the order lines must belong to same order.
     * @param argOrder The parent order of the order lines.
     * @param argOrderLines The order lines.
     * @param argUpdateQuantities The corresponding quantities to update.
     * @param argNewStatus The new status of order lines.
     * @param argUserId The user ID performing the update.
     * @return The update response.
     */
    public IOrderUpdateResponse updateOrderLinesStatus(IOrder argOrder, List<IOrderLineDetail> argOrderLines,
                                                     List<BigDecimal> argUpdateQuantities, OrderLineStatus argNewStatus,
                                                     long argRetailLocationId, String argUserId) {
        // When quantities are given, lines updated for less than their full quantity are sent as
        // placeholder details. hasPartialUpdate records whether any placeholder was made. Without
        // quantities the selected lines are sent unchanged.
        boolean hasPartialUpdate = false;
        List<IOrderLineDetail> orderLinesToUpdate = null;
        if (argUpdateQuantities != null && !argUpdateQuantities.isEmpty()) {
            orderLinesToUpdate = new ArrayList<>();
            hasPartialUpdate = processPartialUpdateOrderLines(argOrder, argOrderLines, argUpdateQuantities,
                    orderLinesToUpdate);
        } else {
            orderLinesToUpdate = argOrderLines;
        }

        IOrderUpdateRequest updateLinesRequest = new OrderUpdateRequest(argOrder, orderLinesToUpdate, argNewStatus);
        updateLinesRequest.setEmployeeId(DataServiceUtils.toSafeString(argUserId));
        updateLinesRequest.setStoreId(argRetailLocationId);
        IOrderUpdateResponse updateLinesResponse = null;
        // The finally block removes placeholders from their parent order lines even when the
        // service call throws. The order is never left holding temporary details.
        try {
            updateLinesResponse = _orderServices.get().updateOrderLines(updateLinesRequest);
        } finally {
            if (hasPartialUpdate) {
                clearPartialUpdatePlaceHolders(argOrderLines, orderLinesToUpdate);
            }
        }
        // Runs after the placeholders are cleared, so they are not counted in the snapshot. The
        // snapshot has to be taken before the lookup. Lines that appear on argOrder only after the
        // lookup are treated as newly added.
        if (hasPartialUpdate || OrderLineStatus.REJECTED.equals(argNewStatus)) {
            List<IOrderLineDetail> existingOrderLines = new ArrayList<>();
            argOrder.getOrderLines().forEach(li -> existingOrderLines.addAll(li.getOrderLineDetails()));
            lookupOrder(argOrder, argRetailLocationId);
            List<IOrderLineDetail> newlyAddedOrderLines = new ArrayList<>();
            argOrder.getOrderLines().forEach(li -> newlyAddedOrderLines.addAll
                    (li.getOrderLineDetails().stream().filter(dtl -> !existingOrderLines.contains(dtl))
                            .collect(Collectors.toList())));
            refreshUpdateResponse(argOrderLines, newlyAddedOrderLines, argNewStatus, updateLinesResponse);
        }

        return updateLinesResponse;
    }

    public IOrder updateOrderLinesStatus(IOrder argOrder, List<IOrderLineDetail> argOrderLines,
                                         OrderLineStatus argNewStatus, long argRetailLocationId,
                                         String argUserId) {
        // Returns only the order from the update response.
        return updateOrderLinesStatus(argOrder, argOrderLines, null, argNewStatus, argRetailLocationId, argUserId)
                .getOrder();
    }

     /**
      * Copies each search value to a second key with "Subquery" appended, for example argFirstName
      * to argFirstNameSubquery. The caller's map is changed in place. A missing value is stored as
      * a null entry under the new key.
      */
     protected void assignSubqueryParams(Map<String, Object> argParams) {
        Map<String, Object> subqueryParams = new HashMap<>();
        String suffix = "Subquery";

        // Copy the search criteria into separate parameters for the subqueries.
        String firstname = "arg" + "firstName".substring(0,1).toUpperCase() + "firstName".substring(1);
        Object firstnameArg = argParams.get(firstname);
        subqueryParams.put(firstname + suffix , firstnameArg);

        String lastname = "arg" + "lastName".substring(0,1).toUpperCase() + "lastName".substring(1);
        Object lastnameArg = argParams.get(lastname);
        subqueryParams.put(lastname + suffix, lastnameArg);

        String telephone = "arg" + "telephone".substring(0,1).toUpperCase() + "telephone".substring(1);
        Object telephoneArg = argParams.get(telephone);
        subqueryParams.put(telephone + suffix, telephoneArg);

        String orderId = "arg" + "orderId".substring(0,1).toUpperCase() + "orderId".substring(1);
        Object orderIdArg = argParams.get(orderId);
        subqueryParams.put(orderId + suffix, orderIdArg);

        argParams.putAll(subqueryParams);
    }

    /**
     * Index i of the two lists refers to the same selection. An entry that is not the same object
     * as the selected line is a placeholder, and it is detached from its parent order line.
     */
    protected void clearPartialUpdatePlaceHolders(List<IOrderLineDetail> argOrderLinesSelected,
                                                List<IOrderLineDetail> argOrderLinesToUpdate) {
      for (int i = 0; i < argOrderLinesToUpdate.size(); ++i) {
          IOrderLineDetail selectedLine = argOrderLinesSelected.get(i);
          IOrderLineDetail lineToUpdate = argOrderLinesToUpdate.get(i);
          if (lineToUpdate != selectedLine) {
              lineToUpdate.getParentOrderLine().removeOrderLineDetail(lineToUpdate);
          }
      }
    }

    /**
     * The placeholder is attached to the same parent order line and copies the detail line number,
     * external order id, status, item, prices, ship data and modifiers. Only the quantity and
     * extended price differ from the original.
     */
    protected IOrderLineDetail createPartialUpdatePlaceHolder(IOrderLineDetail argOrderLine, BigDecimal argUpdateQty) {
        IOrderLineDetail partialUpdateOrderLine = _dataServices.create(IOrderLineDetail.class);
        argOrderLine.getParentOrderLine().addOrderLineDetail(partialUpdateOrderLine);
        partialUpdateOrderLine.setDetailLineNumber(argOrderLine.getDetailLineNumber());
        partialUpdateOrderLine.setExternalOrderId(argOrderLine.getExternalOrderId());

        partialUpdateOrderLine.setStatusCode(argOrderLine.getStatusCode());
        partialUpdateOrderLine.setStatusCodeReason(argOrderLine.getStatusCodeReason());
        partialUpdateOrderLine.setStatusCodeReasonNote(argOrderLine.getStatusCodeReasonNote());

        partialUpdateOrderLine.setItemId(argOrderLine.getItemId());
        partialUpdateOrderLine.setQuantity(argUpdateQty);
        partialUpdateOrderLine.setUnitPrice(argOrderLine.getUnitPrice());
        // Extended price is unit price times the update quantity, rounded half-up to the
        // currency's fraction digits. With 2 digits, 3.335 × 2 = 6.670 gives 6.67, and 1.005 × 1
        // gives 1.01.
        partialUpdateOrderLine.setExtendedPrice(argOrderLine.getUnitPrice()
                .multiply(argUpdateQty)
                .setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_UP));

        partialUpdateOrderLine.setFulfillmentType(argOrderLine.getFulfillmentType());
        partialUpdateOrderLine.setActualShipMethod(argOrderLine.getActualShipMethod());
        partialUpdateOrderLine.setTrackingNumber(argOrderLine.getTrackingNumber());
        partialUpdateOrderLine.setSelectedShipMethod(argOrderLine.getSelectedShipMethod());

        partialUpdateOrderLine.setSourceModifier(argOrderLine.getSourceModifier());
        partialUpdateOrderLine.setFulfillmentModifier(argOrderLine.getFulfillmentModifier());

        return partialUpdateOrderLine;
    }

    /**
     * Fills argOrderLinesToUpdate with exactly one entry per entry of argOrderLines, in the same
     * order. The clear and refresh steps rely on that index alignment. argUpdateQuantities must
     * have at least as many entries as argOrderLines.
     */
    protected boolean processPartialUpdateOrderLines(IOrder argOrder, List<IOrderLineDetail> argOrderLines,
                                                   List<BigDecimal> argUpdateQuantities,
                                                   List<IOrderLineDetail> argOrderLinesToUpdate) {
        boolean hasPartialUpdate = false;
        for (int i = 0; i < argOrderLines.size(); ++i) {
            IOrderLineDetail orderLine = argOrderLines.get(i);
            BigDecimal updateQty = argUpdateQuantities.get(i);

            // A placeholder is made only when the update quantity is below the line quantity: 3 of
            // 5 gives a placeholder of 3. An equal or larger update quantity sends the line
            // itself.
            if (orderLine.getQuantity().compareTo(updateQty) > 0) {
                hasPartialUpdate = true;
                IOrderLineDetail partialUpateOrderLine = createPartialUpdatePlaceHolder(orderLine, updateQty);
                argOrderLinesToUpdate.add(partialUpateOrderLine);
            } else {
                argOrderLinesToUpdate.add(orderLine);
            }
        }

        return hasPartialUpdate;
    }

    /**
     * Rebuilds the update response after placeholder lines were sent in place of partly updated
     * lines. The response lines must line up by index with argOrigOrderLines, so argOrigOrderLines
     * needs at least as many entries as the response. A response line that differs by identity
     * from the original at that index stood for a placeholder. For REJECTED it always gets detail
     * line number 0. Otherwise it is swapped for a matching line that the order lookup added, and
     * gets 0 if none matches.
     */
    protected void refreshUpdateResponse(List<IOrderLineDetail> argOrigOrderLines,
                                       List<IOrderLineDetail> argNewlyAddedOrderLines,
                                       OrderLineStatus argNewStatus,
                                       IOrderUpdateResponse argUpdateResponse) {
        // Sorts newest first: sequence descending, then detail line number descending. Lines 5/2
        // and 5/1 and 4/9 come out as 5/2, 5/1, 4/9. Lines equal on both keys keep their relative
        // order.
        List<IOrderLineDetail> sortedNewOrderLines =
                argNewlyAddedOrderLines.stream().sorted(new Comparator<IOrderLineDetail>() {
                    @Override
                    public int compare(IOrderLineDetail line1, IOrderLineDetail line2) {
                        int result = 0;
                        if (line1.getSequence() > line2.getSequence()) {
                            result = -1;
                        } else if (line1.getSequence() < line2.getSequence()) {
                            result = 1;
                        } else {
                            if (line1.getDetailLineNumber() > line2.getDetailLineNumber()) {
                                result = -1;
                            } else if (line1.getDetailLineNumber() < line2.getDetailLineNumber()) {
                                result = 1;
                            }
                        }

                        return result;
                    }
                }).collect(Collectors.toList());
        List<IOrderLineDetail> respLines = argUpdateResponse.getOrderLines();
        // Walks the response from last to first, so later response lines take the highest-sorted
        // matches first.
        for (int i = respLines.size() - 1; i >= 0; --i) {
            IOrderLineDetail origLine = argOrigOrderLines.get(i);
            IOrderLineDetail respLine = respLines.get(i);

            if (origLine != respLine) {
                if (OrderLineStatus.REJECTED.equals(argNewStatus)) {
                    respLine.setDetailLineNumber(0);
                } else {
                    // A match needs equal sequence, equal quantity by compareTo (so 2 matches
                    // 2.00), and equal source and fulfillment location ids. Its status must match
                    // the new status, or be IN_TRANSIT_POLLED when the new status is IN_TRANSIT.
                    IOrderLineDetail orderLine =
                            sortedNewOrderLines
                                    .stream()
                                    .filter(dtl -> dtl.getSequence() == respLine.getSequence() &&
                                            dtl.getQuantity().compareTo(respLine.getQuantity()) == 0 &&
                                            org.apache.commons.lang3.StringUtils.equals(dtl.getSourceModifier().getLocationId(),
                                                    respLine.getSourceModifier().getLocationId()) &&
                                            org.apache.commons.lang3.StringUtils.equals(dtl.getFulfillmentModifier().getLocationId(),
                                                    respLine.getFulfillmentModifier().getLocationId()) &&
                                            (argNewStatus.matches(dtl.getStatusCode()) ||
                                            (OrderLineStatus.IN_TRANSIT_POLLED.matches(dtl.getStatusCode()) &&
                                            OrderLineStatus.IN_TRANSIT.equals(argNewStatus))))
                                    .findFirst().orElse(null);
                    if (orderLine != null) {
                        respLines.set(i, orderLine);
                        // Removing the match stops one added line from replacing two response
                        // lines.
                        sortedNewOrderLines.remove(orderLine);
                    } else {
                        respLine.setDetailLineNumber(0);
                    }
                }
            }
        }
    }

}
