/*
 * Fails validation when no current house account is in scope or when the account's state code
 * matches the closed state; otherwise it succeeds.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.houseaccount.HouseAccountStateType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

public class ClosedHouseAccountRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);

        // A missing account fails with a generic message before the state check, so the state
        // comparison never runs on null.
        if (account == null) {
            return SimpleValidationResult.getFailed("_validatemessage19");
        }

        if (HouseAccountStateType.CLOSE_ACCOUNT.matches(account.getCustAccountStateCode())) {
            return SimpleValidationResult.getFailed("_arAccountClosedMessage");
        }
        else {
            return IValidationResult.SUCCESS;

        }

    }

}
