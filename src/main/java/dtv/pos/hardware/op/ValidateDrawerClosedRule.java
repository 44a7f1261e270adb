package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;

import javax.inject.Inject;

/**
 * Fails when any counted drawer is open. The failure can be overridden with the
 * KEEP_CASH_DRAWER_OPEN privilege.
 */
public class ValidateDrawerClosedRule extends AbstractValidationRule{

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        for (IDtvCashDrawer cd : _hardwareMgr.getDevices("CashDrawer", IDtvCashDrawer.class))
        {
            // The first open drawer decides the result. IP drawers other than the active one are
            // not checked.
            if (isActiveDrawer(cd) && cd.isDrawerOpened())
            {
                return ValidationResult.getOverridable(FF.getTranslatable("_overrideClosingCashdrawerMessage"),
                       _securityUtil.getPrivilege("KEEP_CASH_DRAWER_OPEN"));
            }
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Return <code>true</code> unless an IP cash drawer is in use and is not the active drawer
     *
     * @param argDrawer the drawer to check
     * @return <code>true</code> if the drawer counts as active
     */
    protected boolean isActiveDrawer(IDtvCashDrawer argDrawer) {
        boolean activeDrawer = true;
        // Non-IP drawers always count as active. An IP drawer counts only when it equals the
        // active drawer, so when there is no active drawer, no IP drawer counts.
        if (argDrawer instanceof IDtvIpCashDrawer
                && !argDrawer.equals(_hardwareMgr.getActiveCashdrawer())) {
            activeDrawer = false;
        }
        return activeDrawer;
    }
}
