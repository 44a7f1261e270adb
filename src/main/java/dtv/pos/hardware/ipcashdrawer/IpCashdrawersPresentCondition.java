package dtv.pos.hardware.ipcashdrawer;

import dtv.hardware.IHardwareMgr;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * See if there are any IP Cash Drawers
 */
public class IpCashdrawersPresentCondition extends AbstractRunCondition {

    @Inject private IHardwareMgr _hardwareMgr;

    @Override
    protected boolean shouldRunImpl() {
        // Runs only when the hardware manager reports IP cash drawers present.
        return _hardwareMgr.areIpCashDrawersPresent();
    }
}
