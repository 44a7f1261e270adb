/*
 * Rejects a typed-in account id when the helper reports that an account of the current type with
 * that id already exists. In that case it fails with key "_validatemessage33"; otherwise it
 * succeeds.
 */
package dtv.pos.customer.account.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

public class ValidateNewCustAccountIdRule extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        String accountId = getScopedValue(ValueKeys.ENTERED_ACCOUNT_ID);
        if (_accountHelper.isExistingAccount(type, accountId)) {
            return SimpleValidationResult.getFailed("_validatemessage33");
        }
        return IValidationResult.SUCCESS;
    }
}
