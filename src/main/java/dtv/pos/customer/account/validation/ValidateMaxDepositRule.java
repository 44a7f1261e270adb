/*
 * Stops an entered deposit from exceeding the current account's active total. If it does, the rule
 * fails and reports that total formatted as money.
 */
package dtv.pos.customer.account.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateMaxDepositRule extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {

        // The current account of the scoped type must exist and must be an ICustomerItemAccount.
        // Otherwise the cast or the next call throws.
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
            .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

        BigDecimal deposit = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal totalNewItemAmt = account.getActiveAccountTotal();
        // Only an amount strictly greater than the total fails. With a total of 150.00, a deposit
        // of 150.00 passes and 150.01 fails.
        if (deposit.compareTo(totalNewItemAmt) > 0) {
            IFormattable max = FF.getSimpleFormattable(totalNewItemAmt, FormatterType.MONEY);
            return SimpleValidationResult.getFailed("_custAcctDepositValidateMaxMsg", max);
        }
        return IValidationResult.SUCCESS;
    }
}
