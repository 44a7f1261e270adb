/*
 * Fails when the current house account's balance is not positive; the account must be present in
 * scope.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

/**
 * Validates the house account has a positive balance.
 */
public class ValidateHouseAccountBalanceRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);

        // isPositive is false for zero, so an account with a balance of 0.00 fails just as one
        // with a negative balance does.
        if (!NumberUtils.isPositive(account.getAccountBalance())) {
            return SimpleValidationResult.getFailed("_promptmsg367");
        }

        return IValidationResult.SUCCESS;
    }
}
