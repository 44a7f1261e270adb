/*
 * Rejects the logged-in cashier as a commissioned associate unless configuration allows it,
 * comparing employee IDs without regard to case.
 */
package dtv.pos.commission;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateSelectedCommAssociateRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {

        if (!ConfigurationMgr.getAllowCashierAsCommissionedAssociate()) {

            String id = _stationState.getSystemUser()
                                     .getOperatorParty()
                                     .getEmployeeId(); 
            // Called on the cashier's ID, so a null entered ID fails the comparison and the rule
            // passes; the operator's own employee ID must not be null.
            if (id.equalsIgnoreCase((String)getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID))) {
                return SimpleValidationResult.getFailed("_promptCommAssocNoCashier");
            }
        }

        return SimpleValidationResult.getPassed();
    }
}
