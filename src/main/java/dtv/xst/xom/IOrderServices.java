package dtv.xst.xom;

import dtv.service.IService;
import dtv.xst.xom.impl.order.lookup.OMSOrderRetrieveRequest;
import dtv.xst.xom.impl.order.xchreturn.OMSXchReturnRequest;
import dtv.xst.xom.order.ILocateItemsRequest;
import dtv.xst.xom.order.ILocateItemsResponse;
import dtv.xst.xom.order.IOnlineOrderResponse;
import dtv.xst.xom.order.IOrderDownloadRequest;
import dtv.xst.xom.order.IOrderDownloadResponse;
import dtv.xst.xom.order.IOrderQueryRequest;
import dtv.xst.xom.order.IOrderQueryResponse;
import dtv.xst.xom.order.IOrderRetrieveRequest;
import dtv.xst.xom.order.IOrderRetrieveResponse;
import dtv.xst.xom.order.IOrderSubmitRequest;
import dtv.xst.xom.order.IOrderSubmitResponse;
import dtv.xst.xom.order.IOrderUpdateRequest;
import dtv.xst.xom.order.IOrderUpdateResponse;
import dtv.xst.xom.order.IUpdateAvailableRequest;
import dtv.xst.xom.order.IUpdateAvailableResponse;

/**
 * The central office order services: submit, find, retrieve, update and locate orders and items.
 */
public interface IOrderServices extends IService {
    /**
     * Returns the orders of a store that are new to it.
     * @param argRequest names the store
     * @return the orders
     */
    IOrderDownloadResponse downloadOrders(IOrderDownloadRequest argRequest);

    /**
     * Finds the locations that have the items of an order in stock.
     * @param argRequest the items and the address
     * @return the locations
     */
    ILocateItemsResponse locateItems(ILocateItemsRequest argRequest);

    /**
     * Looks up an order taken online, as the sale it was.
     * @param argRequest names the order
     * @return the transactions of the order
     */
    IOnlineOrderResponse lookupOnlineOrder(OMSOrderRetrieveRequest argRequest);

    /**
     * Records the return, in a store, of goods of an order taken online.
     * @param argRequest the return transaction
     */
    void performOMSCrossChannelReturn(OMSXchReturnRequest argRequest);

    /**
     * Returns the current state of an order.
     * @param argRequest names the order
     * @return the order
     */
    IOrderRetrieveResponse retrieveOrder(IOrderRetrieveRequest argRequest);

    /**
     * Finds orders.
     * @param argRequest the criteria
     * @return the orders found
     */
    IOrderQueryResponse searchOrders(IOrderQueryRequest argRequest);

    /**
     * Submits a new order.
     * @param argRequest the order
     * @return the order as accepted
     */
    IOrderSubmitResponse submitOrders(IOrderSubmitRequest argRequest);

    /**
     * Changes the available inventory for the items of a transaction.
     * @param argRequest the transaction
     * @return the answer
     */
    IUpdateAvailableResponse updateAvailableInventory(IUpdateAvailableRequest argRequest);

    /**
     * Changes the status of order lines.
     * @param argRequest the order, its lines and the new status
     * @return the order and lines as changed
     */
    IOrderUpdateResponse updateOrderLines(IOrderUpdateRequest argRequest);
}
