package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * A shipping carrier.
 */
public interface IShipper
        extends IDataModel {

    /** @return the shipper desc */
    String getShipperDesc();

    /** @return the shipper id */
    String getShipperId();

    /** @return the tracking number enabled */
    boolean getTrackingNumberEnabled();
}
