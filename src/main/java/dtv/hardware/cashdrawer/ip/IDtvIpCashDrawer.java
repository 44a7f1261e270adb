package dtv.hardware.cashdrawer.ip;

import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * A cash drawer on the store network.
 */
public interface IDtvIpCashDrawer extends IDtvCashDrawer {

    /** @return the record of the drawer: its id, network setup and status (NEW until configured) */
    IIpCashDrawerDevice getDevice();

    /**
     * Gives the drawer the network setup of a record (address, port, mask, gateway, host name,
     * description, beeps); the drawer reports itself CONFIGURED from then on.
     *
     * @param argDevice the record
     */
    void configure(IIpCashDrawerDevice argDevice);
}
