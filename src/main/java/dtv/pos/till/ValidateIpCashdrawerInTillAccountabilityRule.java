/*
 * Validation rule for removing a till. It fails when no current session is in scope. For
 * till-accountability stores it also fails when the session's workstation record points to a
 * networked cash drawer while this register reports no IP cash drawers present. Every other case
 * passes, including stores without till accountability and sessions with no workstation record.
 */
package dtv.pos.till;

import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateIpCashdrawerInTillAccountabilityRule extends AbstractValidationRule {

    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Inject
    private TillHelper _tillHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        if (session == null) {
            result = SimpleValidationResult.getFailed("_removeTillUserTillNotAttached");
        }
        else {
            ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
            if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                // The organization id comes from the dtv.location.organizationId system property;
                // Long.parseLong throws NumberFormatException if that property is unset or not a
                // number. Because of the short-circuit, it is only parsed when a workstation
                // record exists.
                if (sessionWorkstation != null && IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(
                    sessionWorkstation.getCashDrawerId(), _stationState.getRetailLocationId(),
                    Long.parseLong(System.getProperty("dtv.location.organizationId")))) {
                    if (!_hardwareMgr.areIpCashDrawersPresent()) {
                        result = SimpleValidationResult.getFailed("_attachTillNotAttachedToRegister");
                    }
                }
            }
        }
        return result;
    }
}
