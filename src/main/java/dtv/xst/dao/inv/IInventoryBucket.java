package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory bucket.
 */
public interface IInventoryBucket
        extends IDataModel {

    /** @return the bucket id */
    String getBucketId();

    /** @return the default location id */
    String getDefaultLocationId();

    /** @return the name */
    String getName();
}
