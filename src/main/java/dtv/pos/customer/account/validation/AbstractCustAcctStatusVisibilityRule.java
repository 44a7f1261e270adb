/*
 * Controls whether an action is visible from the current customer account's state code. Only codes
 * listed in STATUS parameters grant access. Subclasses supply the account. When there is no
 * account, access is granted.
 */
package dtv.pos.customer.account.validation;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerAccount;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractCustAcctStatusVisibilityRule extends AbstractVisibilityRule {

    private static final String PARAM_STATUS = "STATUS";

    private final Set<String> statuses_ = new HashSet<String>();

    /**
     * Each STATUS parameter adds one allowed code, and the parameter name is matched ignoring
     * case. Repeating the parameter builds up the set. All other parameters go to the base class.
     */
    @Override
    public void setParameter(final String argName, final String argValue) {
        if (PARAM_STATUS.equalsIgnoreCase(argName)) {
            statuses_.add(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;

        ICustomerAccount acct = getCustomerAccount();
        if (acct != null) {
            String acctStatus = acct.getCustAccountStateCode();
            // If no STATUS parameter was set, the set is empty, so any existing account is denied.
            if (!statuses_.contains(acctStatus)) {
                access = AccessLevel.DENIED;
            }
        }
        return access;
    }

    protected abstract ICustomerAccount getCustomerAccount();
}
