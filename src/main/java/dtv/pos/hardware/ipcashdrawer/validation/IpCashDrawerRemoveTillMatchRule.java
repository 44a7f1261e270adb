/*
 * Allows removing a till only when the scanned cash drawer id matches, ignoring case, the drawer
 * id on the workstation of the session held in scope.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class IpCashDrawerRemoveTillMatchRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;

    @Override
    public IValidationResult validate() {

        IValidationResult result = SimpleValidationResult.getFailed("_tillModeRemoveTillNoMatchMessage");

        String cashdrawerId = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);

        ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);

        // If the session has no workstation, or no id was scanned, the remove-till no-match
        // failure stays in place.
        if (sessionWorkstation != null && cashdrawerId != null) {
            if (sessionWorkstation.getCashDrawerId().equalsIgnoreCase(cashdrawerId)) {
                result = IValidationResult.SUCCESS;
            }
        }

        return result;
    }
}
