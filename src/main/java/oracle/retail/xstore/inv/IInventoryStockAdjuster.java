package oracle.retail.xstore.inv;

import dtv.data2.access.IObjectId;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IStockLedger;

import java.util.Map;

/**
 * Knows the inventory buckets of a store.
 */
public interface IInventoryStockAdjuster {

    /**
     * Returns the inventory buckets of a store.
     * @param argRetailLocationId the store
     * @return the buckets by their object id
     */
    Map<IObjectId, IInventoryBucket> getInventoryBuckets(long argRetailLocationId);

    /**
     * Returns the location to move stock of a bucket to: the given location if it holds the bucket,
     * else the bucket's default location.
     * @param argLocationId the location asked for, may be null
     * @param argBucketId the bucket
     * @param argRetailLocationId the store
     * @return the location
     */
    String getDestinationLocationId(String argLocationId, String argBucketId, long argRetailLocationId);

    /**
     * Returns the ledger entry of an item in a location and bucket; a new entry with a count of zero
     * if there is none.
     * @param argItemId the item
     * @param argLocationId the location
     * @param argBucketId the bucket
     * @param argRetailLocationId the store
     * @return the ledger entry
     */
    IStockLedger getStockLedger(String argItemId, String argLocationId, String argBucketId, long argRetailLocationId);
}
