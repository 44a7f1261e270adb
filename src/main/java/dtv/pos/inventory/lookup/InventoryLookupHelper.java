/*
 * Wraps the injected inventory lookup service with calls for item availability, stock details,
 * serial numbers and nearby-store searches. Each method builds a request for one store and one or
 * more items, sometimes narrowed by bucket, proximity or minimum quantity. It sends the request
 * through the service obtained from the provider at call time and reduces the response to a list,
 * a quantity or a yes/no answer. Some methods turn empty results into an empty list or zero, and
 * the serial-number checks turn service failures into a fixed answer instead of throwing.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.DataFactory;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.distance.Distance;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.IInventoryLookupServices;
import oracle.retail.xstore.inv.exceptions.InvalidSerialNumberException;
import oracle.retail.xstore.inv.impl.lookup.req.ProximityLookupRequest;
import oracle.retail.xstore.inv.impl.lookup.req.SerialNumberExistsRequest;
import oracle.retail.xstore.inv.impl.lookup.req.StoreLookupRequest;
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

public class InventoryLookupHelper {
    /**
     * Resolved with get() on every call, so each lookup uses the service instance the provider
     * supplies at that moment.
     */
    @Inject
    protected Provider<IInventoryLookupServices> _invLookupServices;

    /**
     * Returns the per-location stock rows of the single requested item in the given bucket, taken
     * from the first result only.
     */
    public List<IStockLedger> getAvailableLocations(IItem argItem, long argRetailLocationId, String argBucketId) {
        IStoreLookupRequest request = new StoreLookupRequest(argRetailLocationId, new IItem[] {argItem});
        request.setBucketId(argBucketId);
        IRetrieveAvailableResponse response = _invLookupServices.get().retrieveAvailable(request);
        // Without this guard, get(0) on an empty result list would throw
        // IndexOutOfBoundsException.
        if (response.getResults().isEmpty()) {
            return Collections.emptyList();
        }
        return response.getResults().get(0).getLocationQuantities();
    }

    /**
     * Builds unsaved item objects carrying only an item id, so callers need not load full items;
     * an empty id list sends a request with a zero-length item array, and the service's result
     * list is returned as is.
     */
    public List<IAvailableInvResult> getAvailableQuantities(long argRetailLocationId, List<String> argItemIds) {
        List<IItem> itemList = new ArrayList<>();
        for (String itemId : argItemIds) {
            IItem item = (IItem) DataFactory.createTransientObject(IItem.class);
            item.setItemId(itemId);
            itemList.add(item);
        }
        IStoreLookupRequest request = new StoreLookupRequest(
            argRetailLocationId, itemList.toArray(new IItem[itemList.size()]));
        IRetrieveAvailableResponse response = _invLookupServices.get().retrieveAvailable(request);
        return response.getResults();
    }

    /**
     * Total available quantity of one item at the store with no bucket set on the request; zero
     * when the service returns no result.
     */
    public BigDecimal getAvailableQuantity(IItem argItem, long argRetailLocationId) {
        IStoreLookupRequest request = new StoreLookupRequest(argRetailLocationId, new IItem[] {argItem});
        IRetrieveAvailableResponse response = _invLookupServices.get().retrieveAvailable(request);
        if (response.getResults().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return response.getResults().get(0).getTotalAvailable();
    }

    /**
     * Same as the two-argument form, but the request is restricted to argBucketId.
     */
    public BigDecimal getAvailableQuantity(IItem argItem, long argRetailLocationId, String argBucketId) {
        IStoreLookupRequest request = new StoreLookupRequest(argRetailLocationId, new IItem[] {argItem});
        request.setBucketId(argBucketId);
        IRetrieveAvailableResponse response = _invLookupServices.get().retrieveAvailable(request);
        if (response.getResults().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return response.getResults().get(0).getTotalAvailable();
    }

    public List<? extends IInvLookupResult> getInventoryInfo(IItem argItem, long argRetailLocationId) {
        IStoreLookupRequest request = new StoreLookupRequest(argRetailLocationId, new IItem[] {argItem});
        try {
            // lookupAll reports no data by throwing NoRecordsFoundException, which is turned into
            // an empty list so callers only need to test for emptiness.
            ILookupInvResponse response = _invLookupServices.get().lookupAll(request);
            return response.getResults();
        } catch (NoRecordsFoundException ex) {
            List<? extends IInvLookupResult> none = Collections.emptyList();
            return none;
        }
    }

    /**
     * Unlike the other lookups, no empty or exception case is handled here; anything the service
     * throws reaches the caller.
     */
    public List<? extends SerialNumberQueryResult> getItemSerialNumbers(IItem argItem, long argRetailLocationId) {
        IStoreLookupRequest request = new StoreLookupRequest(argRetailLocationId, new IItem[] {argItem});
        ILookupSerialNumbersResponse response = _invLookupServices.get().lookupSerialNumbers(request);
        return response.getResults();
    }

    /**
     * An incoming serial number is valid only if the service reports that it does not already
     * exist, with the bucket left null for this check. Each caught failure answers true, so a
     * service outage or an invalid serial does not block receiving.
     */
    public boolean isSerialNumberValidForIncoming(IItem argItemId, String argSerial, long argCurrentLocationId) {
        ISerialNumberExistsRequest request = new SerialNumberExistsRequest(argItemId, argSerial, argCurrentLocationId);
        request.setBucketId(null);
        try {
            ISerialNumberExistsResponse response = _invLookupServices
                    .get().serialNumberExists(request);
            return !response.serialNumberExists();
        } catch (ServiceUnavailableException ex) {
            return true;
        } catch (InvalidSerialNumberException ex) {
            return true;
        } catch (ServiceException ex) {
            return true;
        }
    }

    /**
     * An outgoing serial number is valid when the service reports it exists for the given location
     * and bucket. Service outages and general service errors still answer true, while an
     * InvalidSerialNumberException answers false.
     */
    public boolean isSerialNumberValidForOutgoing(IItem argItemId, String argSerial, long argCurrentLocationId,
            String argBucketId) {
        ISerialNumberExistsRequest request = new SerialNumberExistsRequest(argItemId, argSerial, argCurrentLocationId);
        request.setBucketId(argBucketId);
        try {
            ISerialNumberExistsResponse response = _invLookupServices
                    .get().serialNumberExists(request);
            return response.serialNumberExists();
        } catch (ServiceUnavailableException ex) {
            return true;
        } catch (InvalidSerialNumberException ex) {
            return false;
        } catch (ServiceException ex) {
            return true;
        }
    }

    /**
     * Searches stores near argStoreId for the item; proximity and minimum quantity are set only
     * when given, so a null leaves the request's own defaults in place.
     */
    public List<? extends IAvailableLocResult> lookupInventoryInformation(IItem argItem, long argStoreId,
            Distance argProximity, BigDecimal argQuantityToFind) {
        IProximityLookupRequest request = new ProximityLookupRequest(argStoreId, argItem);
        if (argProximity != null) {
            request.setProximity(argProximity);
        }
        if (argQuantityToFind != null) {
            request.setMinimumQuantity(argQuantityToFind);
        }
        ILookupAvailableResponse response = _invLookupServices.get().lookupAvailable(request);
        List<? extends IAvailableLocResult> results = response.getResults();
        return results;
    }
    
}
