/*
 * Links an inventory location to a bucket. It holds the bucket and location ids, the related
 * bucket object, and a tracking method.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryLocationBucket;

/**
 * Model of {@link IInventoryLocationBucket}.
 */
public class InventoryLocationBucketModel extends AbstractDataModelImpl implements IInventoryLocationBucket {

    private static final long serialVersionUID = 1L;
    public String getBucketId() { return getString("BUCKET_ID"); }
    /**
     * The related bucket under "InventoryBucket" is kept apart from the plain BUCKET_ID key.
     * Setting one does not set the other in this class.
     */
    public IInventoryBucket getInventoryBucket() { return getRelated("InventoryBucket"); }
    public String getLocationId() { return getString("LOCATION_ID"); }
    public String getTrackingMethod() { return getString("TRACKING_METHOD"); }
    public void setBucketId(String argBucketId) { setValue("BUCKET_ID", argBucketId, null); }
    public void setInventoryBucket(IInventoryBucket argInventoryBucket) { setRelated("InventoryBucket", argInventoryBucket, null); }
    /**
     * Passes SET_TRACKINGMETHOD instead of null, unlike the other setters here.
     */
    public void setTrackingMethod(String argTrackingMethod) { setValue("TRACKING_METHOD", argTrackingMethod, SET_TRACKINGMETHOD); }
}
