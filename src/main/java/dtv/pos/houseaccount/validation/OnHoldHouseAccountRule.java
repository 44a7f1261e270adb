/*
 * Fails validation when the current house account is absent, or when it is on hold by either its
 * state code or its separate on-hold flag; otherwise it succeeds.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.houseaccount.HouseAccountStateType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

public class OnHoldHouseAccountRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);

        if (account == null) {
            return SimpleValidationResult.getFailed("_validatemessage19");
        }

        // Either signal alone blocks the account: a hold state code with the flag false still
        // fails, and so does the flag set on an account with another state code.
        if (HouseAccountStateType.HOLD_ACCOUNT.matches(account.getCustAccountStateCode()) || account.getOnHold()) {
            return SimpleValidationResult.getFailed("_arAccountOnHoldMessage");
        }
        else {
            return IValidationResult.SUCCESS;

        }

    }

}
