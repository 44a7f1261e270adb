/*
 * Allows removing a till only when the scoped session has an attached session workstation that
 * either uses a networked cash drawer at this store and organization, or is this very workstation.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class ValidateTillAvailableToRemoveRule extends AbstractValidationRule {

    @Inject private TillHelper _tillHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result;

        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
        // Failure is the default and only the matching branch below replaces it, so a null session
        // and a missing attached workstation both fail with this key.
        result = SimpleValidationResult.getFailed("_removeTillUserTillNotAttached");
        if (session != null) {
            // The organization id comes from the dtv.location.organizationId system property; if
            // it is unset or not numeric, Long.parseLong throws NumberFormatException.
            ISessionWorkstation attachedSW = _tillHelper.getSessionWorkstation(session, true);
            //attachedSW is network cashDrawer or same workstation attached
            if (attachedSW != null && (IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(attachedSW.getCashDrawerId(),
                    _stationState.getRetailLocationId(),
                    Long.parseLong(System.getProperty("dtv.location.organizationId"))) ||
                    attachedSW.getWorkstationId() == _stationState.getWorkstationId())) {
                result = SUCCESS;
            }
        }

        return result;
    }
}
