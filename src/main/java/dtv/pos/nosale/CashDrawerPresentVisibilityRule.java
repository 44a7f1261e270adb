package dtv.pos.nosale;

import javax.inject.Inject;

/**
 * Tests to see if the cash drawer is present.
 */
public class CashDrawerPresentVisibilityRule extends dtv.pos.framework.action.access.AbstractVisibilityRule {

    @Inject
    private dtv.hardware.IHardwareMgr _hardwareMgr;

    @Override
    protected dtv.pos.iframework.visibilityrules.IAccessLevel checkVisibilityImpl() {

        dtv.hardware.cashdrawer.IDtvCashDrawer cashDrawer = (dtv.hardware.cashdrawer.IDtvCashDrawer) _hardwareMgr
                .getActiveCashdrawer();
        // if we have active cash drawer, we see the button
        if (cashDrawer != null && cashDrawer.isPresent())
            return dtv.pos.iframework.visibilityrules.AccessLevel.GRANTED;
        // otherwise we see the button only if IP drawers are present
        else if (this._hardwareMgr.areIpCashDrawersPresent()) {
            return dtv.pos.iframework.visibilityrules.AccessLevel.GRANTED;
        }
        return dtv.pos.iframework.visibilityrules.AccessLevel.DENIED;
    }

}
