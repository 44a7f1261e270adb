/*
 * Tracks one bucket's progress within an inventory count: the bucket's id and name, the count it
 * belongs to, its status and which count cycle it is on. When a count's bucket is this model,
 * InventoryCountModel.updateCountBucket changes the cycle and status through these setters.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryCountBucket;

/**
 * Model of {@link IInventoryCountBucket}.
 */
public class InventoryCountBucketModel extends AbstractDataModelImpl implements IInventoryCountBucket {

    private static final long serialVersionUID = 1L;
    public String getBucketStatus() { return getString("BUCKET_STATUS"); }
    public int getCountCycle() { return getIntValue("COUNT_CYCLE"); }
    public String getInventoryBucketId() { return getString("INVENTORY_BUCKET_ID"); }
    public String getInventoryBucketName() { return getString("INVENTORY_BUCKET_NAME"); }
    /**
     * The count id and retail location id have getters only, so this class reads them from the
     * stored fields but never sets them.
     */
    public String getInventoryCountId() { return getString("INVENTORY_COUNT_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setBucketStatus(String argBucketStatus) { setValue("BUCKET_STATUS", argBucketStatus, null); }
    public void setCountCycle(int argCountCycle) { setValue("COUNT_CYCLE", argCountCycle, null); }
    public void setInventoryBucketId(String argInventoryBucketId) { setValue("INVENTORY_BUCKET_ID", argInventoryBucketId, null); }
    public void setInventoryBucketName(String argInventoryBucketName) { setValue("INVENTORY_BUCKET_NAME", argInventoryBucketName, null); }
}
