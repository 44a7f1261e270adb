/*
 * Read-only view of a shipper: its id, description and tracking-number flag are read from named
 * fields through inherited getters, and no setters are declared.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IShipper;

/**
 * Model of {@link IShipper}.
 */
public class ShipperModel extends AbstractDataModelImpl implements IShipper {

    private static final long serialVersionUID = 1L;
    public String getShipperDesc() { return getString("SHIPPER_DESC"); }
    public String getShipperId() { return getString("SHIPPER_ID"); }
    public boolean getTrackingNumberEnabled() { return getBooleanValue("TRACKING_NUMBER_ENABLED"); }
}
