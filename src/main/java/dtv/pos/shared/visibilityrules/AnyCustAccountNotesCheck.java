/*
 * Grants access when the current customer account of a configured account type has at least one
 * note. The type comes from the "type" parameter and is passed to the account helper, which
 * returns the account that is checked.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * Allows you to check that at least one note exists for a Customer Account
 *
 */
public class AnyCustAccountNotesCheck extends AbstractVisibilityRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Stays null until a type parameter is set, and is passed to the helper as is.
     */
    private ICustomerAccountType accountType_ = null;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("type".equalsIgnoreCase(argName)) {
            accountType_ = CustomerAccountType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel accessLevel = AccessLevel.DENIED;
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(accountType_);
        // A missing account denies, and so does an account whose notes collection is empty.
        if (account != null && !account.getCustAccountNotes().isEmpty()) {
            accessLevel = AccessLevel.GRANTED;
        }
        return accessLevel;
    }

}
