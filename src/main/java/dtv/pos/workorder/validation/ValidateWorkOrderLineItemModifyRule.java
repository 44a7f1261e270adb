/*
 * Blocks modification of the account detail held in scope when its state code matches CANCEL,
 * VOID, CLOSE or PICKUP, and lets any other state through.
 */
package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

public class ValidateWorkOrderLineItemModifyRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {

        // The detail is read from scope without a null check, so it must be placed there before
        // this rule runs.
        ICustomerItemAccountDetail detail = getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);

        String state = detail.getStateCode();

        // One match is enough to fail the rule; a state code that none of the four types match
        // reaches the success return.
        if (CustomerItemAccountDetailStateType.CANCEL.matches(state)
                || CustomerItemAccountDetailStateType.VOID.matches(state)
                || CustomerItemAccountDetailStateType.CLOSE.matches(state)
                || CustomerItemAccountDetailStateType.PICKUP.matches(state)) {
            return SimpleValidationResult.getFailed("_workorderModificationMsg");
            // "This item cannot be modified."

        }
        return IValidationResult.SUCCESS;
    }
}
