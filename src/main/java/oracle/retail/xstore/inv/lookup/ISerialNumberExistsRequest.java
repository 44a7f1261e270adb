package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.itm.IItem;

/**
 * Asks whether a serial number of an item is in stock at a store.
 */
public interface ISerialNumberExistsRequest extends IServiceRequest {
    /** @return the item */
    IItem getItem();

    /** @return the serial number */
    String getSerialNumber();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the bucket id */
    String getBucketId();

    /** @param argBucketId the bucket id */
    void setBucketId(String argBucketId);
}
