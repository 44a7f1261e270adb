/*
 * Supplies the current layaway account from the injected helper to the inherited account-status
 * visibility rule through its getCustomerAccount hook.
 */
package dtv.pos.register.layaway.validation;

import dtv.pos.customer.account.validation.AbstractCustAcctStatusVisibilityRule;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerAccount;

import javax.inject.Inject;

/**
 * Account status visibility rule that applies to the current layaway account.
 */
public class LayawayStatusVisibilityRule
    extends AbstractCustAcctStatusVisibilityRule {

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected ICustomerAccount getCustomerAccount() {
        // The helper's current account is the one the inherited status check evaluates.
        return _layawayHelper.getCurrentAccount();
    }
}
