package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;

/**
 * Data model inventory location bucket.
 */
public interface IInventoryLocationBucket
        extends IDataModel {

    /** Event posted when tracking method is set. */
    EventEnum SET_TRACKINGMETHOD = new EventEnum("set TrackingMethod");

    /** @return the bucket id */
    String getBucketId();

    /** @return the inventory bucket */
    IInventoryBucket getInventoryBucket();

    /** @return the location id */
    String getLocationId();

    /** @return the tracking method */
    String getTrackingMethod();

    /** @param argBucketId the bucket id */
    void setBucketId(String argBucketId);

    /** @param argInventoryBucket the inventory bucket */
    void setInventoryBucket(IInventoryBucket argInventoryBucket);

    /** @param argTrackingMethod the tracking method */
    void setTrackingMethod(String argTrackingMethod);
}
