/*
 * Read-only view of an inventory bucket: its id, name and default location id, each read by field
 * name from the AbstractDataModelImpl base. No setters are declared.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryBucket;

/**
 * Model of {@link IInventoryBucket}.
 */
public class InventoryBucketModel extends AbstractDataModelImpl implements IInventoryBucket {

    private static final long serialVersionUID = 1L;
    public String getBucketId() { return getString("BUCKET_ID"); }
    public String getDefaultLocationId() { return getString("DEFAULT_LOCATION_ID"); }
    public String getName() { return getString("NAME"); }
}
