package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IShipperMethod;

/**
 * Model of {@link IShipperMethod}.
 */
public class ShipperMethodModel extends AbstractDataModelImpl implements IShipperMethod {

    private static final long serialVersionUID = 1L;
    public int getPriority() { return getIntValue("PRIORITY"); }
    public String getShipperId() { return getString("SHIPPER_ID"); }
    public String getShipperMethodDesc() { return getString("SHIPPER_METHOD_DESC"); }
    public String getShipperMethodId() { return getString("SHIPPER_METHOD_ID"); }
}
