package dtv.pos.nosale;

import javax.inject.Inject;

/**
 * Validates if the cash drawer is available
 */
public class CashDrawerPresentValidationRule extends dtv.pos.framework.validation.AbstractValidationRule {

    @Inject
    private dtv.hardware.IHardwareMgr _hardwareMgr;

    @Override
    public dtv.pos.iframework.validation.IValidationResult validate() {

        dtv.hardware.cashdrawer.IDtvCashDrawer cashDrawer = (dtv.hardware.cashdrawer.IDtvCashDrawer) _hardwareMgr
                .getActiveCashdrawer();
        // if we have active cash drawer, we're good
        if (cashDrawer != null && cashDrawer.isPresent())
            return dtv.pos.iframework.validation.IValidationResult.SUCCESS;
        // see if IP drawers are present
        else if (this._hardwareMgr.areIpCashDrawersPresent()) {
            return dtv.pos.iframework.validation.IValidationResult.SUCCESS;
        }
        return dtv.pos.iframework.validation.SimpleValidationResult.getFailed("_cashDrawerNotPresentMessage");
    }

}
