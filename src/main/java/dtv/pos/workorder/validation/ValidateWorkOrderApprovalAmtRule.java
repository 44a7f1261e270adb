/*
 * Checks the approval amount entered on screen against the current work order account total. A
 * missing entry fails as a required field, an amount equal to or above the total passes, and a
 * lower amount fails.
 */
package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateWorkOrderApprovalAmtRule extends AbstractValidationRule {
    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public IValidationResult validate() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // The account total is the lowest amount that can be approved.
        BigDecimal minimumAmt = account.getAccountTotal();
        BigDecimal newApprovalAmt = (BigDecimal)getScopedValue(ValueKeys.WORK_ORDER_AMOUNT);
        
        //makes sure the entered amount is not blank
        if (newApprovalAmt == null) {
            return SimpleValidationResult.getFailed("_entryIsRequired");
        }
        
        // sees if the entered approved amount is at least the account total
        if (newApprovalAmt.compareTo(minimumAmt) >=0) {
            // compareTo ignores scale, so 100.00 entered against a total of 100 passes, while
            // 99.99 against 100 fails.
            return IValidationResult.SUCCESS;
        } else {
            return SimpleValidationResult.getFailed("_workorderValidationMsg3");
        }
    }
    
}
