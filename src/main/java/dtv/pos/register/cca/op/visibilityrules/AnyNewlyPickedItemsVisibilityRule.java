/*
 * Denies when there is no current account, or when any detail in PICKUP state has an activity
 * whose line item state code maps to a new state; otherwise grants, including for an account with
 * no details.
 */
package dtv.pos.register.cca.op.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Grants access only if a current account exists and none of its pickup details has an activity
 * whose line item state is a new state.
 */
public class AnyNewlyPickedItemsVisibilityRule extends AbstractVisibilityRule {

    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Starts granted and can only switch to denied; nothing sets it back to granted.
        IAccessLevel access = AccessLevel.GRANTED;
        ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);

        if (account == null) {
            access = AccessLevel.DENIED;
        } else {
            List<ICustomerItemAccountDetail> details = account.getCustItemAccountDetails();

            for (ICustomerItemAccountDetail detail : details) {
                // Only PICKUP details are examined; a detail in any other state is ignored even if
                // its activities are new.
                if (CustomerItemAccountDetailStateType.PICKUP.getName().equals(detail.getStateCode())) {
                    for (ICustomerItemAccountActivity activity : detail.getCustItemAccountActivities()) {
                        if (CustomerItemAccountDetailStateType.valueOf(activity.getAccountLineItemStateCode()).isNew()) {
                            // The loops keep running after a denial, but the result stays denied.
                            access = AccessLevel.DENIED;
                        }
                    }
                }
            }
        }

        // For example, one PICKUP detail holding an old activity and a new activity yields DENIED.
        return access;
    }
}
