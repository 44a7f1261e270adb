/*
 * Fails item pickup unless the current customer item account for the scoped account type is in the
 * NEW state; with no account type in scope the rule passes.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

public class ValidateItemPickupRule extends AbstractValidationRule {
    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        IValidationResult result = IValidationResult.SUCCESS;

        if (type != null) {
            ICustomerItemAccount currentAccount = (ICustomerItemAccount) _accountHelper.getCurrentAccount(type);
            // equalsIgnoreCase is called on the NEW code, so a null state code fails rather than
            // throwing, and the comparison ignores case.
            if (!CustomerAccountStateType.NEW.getCode().equalsIgnoreCase(currentAccount.getCustAccountStateCode())) {
                result = SimpleValidationResult.getFailed("_pickUpItemDisabled");
            }
        }

        return result;
    }
}
