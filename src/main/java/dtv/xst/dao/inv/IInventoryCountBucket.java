package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory count bucket.
 */
public interface IInventoryCountBucket
        extends IDataModel {

    /** @return the bucket status */
    String getBucketStatus();

    /** @return the count cycle */
    int getCountCycle();

    /** @return the inventory bucket id */
    String getInventoryBucketId();

    /** @return the inventory bucket name */
    String getInventoryBucketName();

    /** @return the inventory count id */
    String getInventoryCountId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @param argBucketStatus the bucket status */
    void setBucketStatus(String argBucketStatus);

    /** @param argCountCycle the count cycle */
    void setCountCycle(int argCountCycle);

    /** @param argInventoryBucketId the inventory bucket id */
    void setInventoryBucketId(String argInventoryBucketId);

    /** @param argInventoryBucketName the inventory bucket name */
    void setInventoryBucketName(String argInventoryBucketName);
}
