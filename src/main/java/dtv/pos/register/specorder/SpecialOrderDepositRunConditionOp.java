package dtv.pos.register.specorder;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Runs when the current special order is new and its payments exceed its active account total.
 */
public class SpecialOrderDepositRunConditionOp extends AbstractRunCondition {
    @Inject
    private CustomerAccountHelper _accountHelper;

    protected boolean shouldRunImpl() {
        ICustomerItemAccount account = (ICustomerItemAccount)_accountHelper.getCurrentAccount(CustomerAccountType.SPECIAL_ORDER);
        // We don't run if there's no such account.
        if (account != null) {
            // Both amounts are compared directly, so they must be non-null. The comparison is
            // strict: 50.00 paid on a 50.00 total does not run, 60.00 does.
            BigDecimal deposit = account.getAccountPayments();
            BigDecimal totalNewItemAmt = account.getActiveAccountTotal();
            // Run for a new account whose payments exceed the active total.
            if (CustomerAccountStateType.NEW.getName().equalsIgnoreCase(account.getCustAccountStateCode())

                    && deposit.compareTo(totalNewItemAmt) > 0) {
                return true;
            }
        }
        return false;
    }
}
