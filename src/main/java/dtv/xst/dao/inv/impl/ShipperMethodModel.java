package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.ICodeInterface;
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

    /** {@inheritDoc} The code of a shipper method is its shipper method id. */
    public String getCode() { return getShipperMethodId(); }

    /** {@inheritDoc} The description of a shipper method. */
    public String getDescription() { return getShipperMethodDesc(); }

    /** {@inheritDoc} The priority of the shipper method. */
    public int getSortOrder() { return getPriority(); }

    /** {@inheritDoc} By sort order, then by code. */
    public int compareTo(dtv.util.ICodeInterface argOther) {
        int c = Integer.compare(getSortOrder(), argOther.getSortOrder());
        return (c != 0) ? c : String.valueOf(getCode()).compareTo(String.valueOf(argOther.getCode()));
    }
}
