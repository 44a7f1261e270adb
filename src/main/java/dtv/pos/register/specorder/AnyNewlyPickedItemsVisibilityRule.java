/*
 * Denies access when there is no current customer account of the configured type. It also denies
 * access when any detail of that account in the pickup state has an activity whose line-item state
 * counts as new. Otherwise it grants access. The account type comes from the "accountType"
 * parameter, so it is null until setParameter receives that name.
 */
package dtv.pos.register.specorder;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Visibility Rule that denies access when there is no current account of the configured type, or when
 * any picked up item on it has an activity in a new state.
 * 
 */
public class AnyNewlyPickedItemsVisibilityRule extends AbstractVisibilityRule {
    @Inject
    private CustomerAccountHelper _accountHelper;
    /**
     * Set only by setParameter; the parameter name is matched ignoring case.
     */
    private ICustomerAccountType accountType_;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("accountType".equalsIgnoreCase(argName)) {
            // The value is resolved by name into an account type; a null argValue throws here
            // because toString is called on it.
            accountType_ = CustomerAccountType.forName(argValue.toString());
        } else {
            // Every other parameter name is handled by the superclass.
            super.setParameter(argName, argValue);
        }
    }

    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;

        // The cast assumes the current account of this type is a customer item account.
        ICustomerItemAccount acct = (ICustomerItemAccount)_accountHelper.getCurrentAccount(accountType_);

        if (acct == null) {
            access = AccessLevel.DENIED;
        } else {
            List<ICustomerItemAccountDetail> details = acct.getCustItemAccountDetails();
            for (ICustomerItemAccountDetail detail : details) {
                // Only details whose state code equals the pickup state's name are examined, and
                // the string comparison is case-sensitive.
                if (CustomerItemAccountDetailStateType.PICKUP.getName().equals(detail.getStateCode())) {
                    for (ICustomerItemAccountActivity activity : detail.getCustItemAccountActivities()) {
                        // The loops keep running after a denial, but nothing sets access back to
                        // granted, so one new activity is enough to deny.
                        if (CustomerItemAccountDetailStateType.valueOf(activity.getAccountLineItemStateCode()).isNew()) {
                            access = AccessLevel.DENIED;
                        }
                    }
                }
            }
        }

        return access;
    }
}
