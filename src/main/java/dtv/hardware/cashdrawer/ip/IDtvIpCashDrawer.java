package dtv.hardware.cashdrawer.ip;

import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * A cash drawer on the store network.
 */
public interface IDtvIpCashDrawer extends IDtvCashDrawer {

    /** @return the stored record of the drawer */
    IIpCashDrawerDevice getDevice();
}
