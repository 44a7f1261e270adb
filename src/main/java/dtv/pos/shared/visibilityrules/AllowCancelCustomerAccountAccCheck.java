/*
 * Grants cancelling the current layaway account unless there is none or its state code equals the
 * closed state name.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * Checks that a layaway can be cancelled
 *
 */
public class AllowCancelCustomerAccountAccCheck extends AbstractVisibilityRule {

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The comparison is case-sensitive and puts the constant first, so an account with a null
        // state code is granted.
        if (_layawayHelper.getCurrentAccount() != null 
                && !CustomerAccountStateType.CLOSED.getName()
                    .equals(_layawayHelper.getCurrentAccount().getCustAccountStateCode())) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }

}
