/*
 * Allows changing an account detail only while its state is open. A payment detail must also still
 * be new. Both failures use the same message key. For example, an open but not new payment detail
 * fails, and an open, not new non-payment detail passes.
 */
package dtv.pos.customer.account.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

public class ValidateCustAcctItemChangeableRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        ICustomerItemAccountDetail detail = getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);

        CustomerItemAccountDetailType detailType = CustomerItemAccountDetailType.forName(detail.getTypeCode());

        CustomerItemAccountDetailStateType detailState =
            CustomerItemAccountDetailStateType.forName(detail.getStateCode());

        if (!detailState.isOpen()) {
            result = SimpleValidationResult.getFailed("_validatemessage30");
        } else if (!detailState.isNew() && detailType.isPayment()) {
            result = SimpleValidationResult.getFailed("_validatemessage30");
        }

        return result;
    }
}
