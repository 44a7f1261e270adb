package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.itm.IItem;

/**
 * Asks for the stock of items at a store, optionally in one bucket.
 */
public interface IStoreLookupRequest extends IServiceRequest {
    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the items */
    IItem[] getItems();

    /** @return the bucket id */
    String getBucketId();

    /** @param argBucketId the bucket id */
    void setBucketId(String argBucketId);
}
