/*
 * Grants access to cancelling a special order only while the special order helper holds a current
 * customer account whose state code is not the closed state's name.
 */
package dtv.pos.register.specorder.validation;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.specorder.SpecOrderHelper;

import javax.inject.Inject;

public class AllowSpecOrderCancelCustomerAccountAccCheck extends AbstractVisibilityRule {
    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl()
            throws Exception {
        // The state code is compared case-sensitively, and a null code is not equal to the closed
        // name, so it is granted.
        return (_specOrderHelper.getCurrentAccount() != null && !CustomerAccountStateType.CLOSED.getName().equals(
                _specOrderHelper.getCurrentAccount().getCustAccountStateCode()))
                ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
