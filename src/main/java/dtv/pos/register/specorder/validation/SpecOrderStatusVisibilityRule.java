/*
 * Supplies the shared customer-account status visibility rule with the special order helper's
 * current account, so the inherited status check runs against the special order being worked on.
 */
package dtv.pos.register.specorder.validation;

import dtv.pos.customer.account.validation.AbstractCustAcctStatusVisibilityRule;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerAccount;

import javax.inject.Inject;

/** status visibility rule for spec orders */
public class SpecOrderStatusVisibilityRule extends AbstractCustAcctStatusVisibilityRule {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    protected ICustomerAccount getCustomerAccount() {
        return _specOrderHelper.getCurrentAccount();
    }
}
