package oracle.retail.xstore.inv;

import dtv.xst.dao.inv.IInventoryBucket;

import java.util.Map;

/**
 * Knows the inventory buckets of a store.
 */
public interface IInventoryStockAdjuster {

    /**
     * Returns the inventory buckets of a store.
     * @param argRetailLocationId the store
     * @return the buckets by bucket id
     */
    Map<String, IInventoryBucket> getInventoryBuckets(long argRetailLocationId);
}
