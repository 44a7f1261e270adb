package oracle.retail.xstore.inv;

import dtv.service.IService;
import oracle.retail.xstore.inv.lookup.ILookupAvailableResponse;
import oracle.retail.xstore.inv.lookup.ILookupInvResponse;
import oracle.retail.xstore.inv.lookup.ILookupSerialNumbersResponse;
import oracle.retail.xstore.inv.lookup.IProximityLookupRequest;
import oracle.retail.xstore.inv.lookup.IRetrieveAvailableResponse;
import oracle.retail.xstore.inv.lookup.ISerialNumberExistsRequest;
import oracle.retail.xstore.inv.lookup.ISerialNumberExistsResponse;
import oracle.retail.xstore.inv.lookup.IStoreLookupRequest;

/**
 * The central office inventory look-up services: stock by store and bucket, stock near a store, serial numbers.
 */
public interface IInventoryLookupServices extends IService {
    /**
     * Returns all stock ledger entries of the items at a store.
     * @param argRequest the store and items
     * @return the entries
     */
    ILookupInvResponse lookupAll(IStoreLookupRequest argRequest);

    /**
     * Finds the stores near a store that have an item in stock.
     * @param argRequest the store, the item, the distance and the quantity wanted
     * @return the stores with their stock
     */
    ILookupAvailableResponse lookupAvailable(IProximityLookupRequest argRequest);

    /**
     * Returns the serial numbers of the items in stock at a store.
     * @param argRequest the store and items
     * @return the serial numbers
     */
    ILookupSerialNumbersResponse lookupSerialNumbers(IStoreLookupRequest argRequest);

    /**
     * Returns the quantity of the items available at a store (in a bucket, if one is named).
     * @param argRequest the store, items and bucket
     * @return the available quantity of each item
     */
    IRetrieveAvailableResponse retrieveAvailable(IStoreLookupRequest argRequest);

    /**
     * Tells whether a serial number of an item is in stock at a store.
     * @param argRequest the item, the serial number, the store and bucket
     * @return the answer
     */
    ISerialNumberExistsResponse serialNumberExists(ISerialNumberExistsRequest argRequest);
}
