package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

/**
 * Worker to simply clear the active cash drawer if it is an IP cash drawer,
 * allowing someone else to take over using the cash drawer.
 *
 */
public class ClearCashDrawerTillWorker extends AbstractWorker {
    @Inject private IHardwareMgr _hardwareMgr;

    @Override
    protected void performWorkImpl() {
        IDtvCashDrawer activeDrawer = _hardwareMgr.getActiveCashdrawer();
        // The instanceof test also excludes null. Unlike ClearActiveCashDrawerWorker, this neither
        // updates the device record nor changes the session.
        if (activeDrawer != null && activeDrawer instanceof IDtvIpCashDrawer) {
            _hardwareMgr.setActiveCashdrawer(null);
        }
    }
}
