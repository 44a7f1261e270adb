/*
 * Denies the add-item action for the current special order account unless its state is OPEN or
 * NEW. Access is granted when there is no current account.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * Denies access to the 'Add Item' action when the current special order account
 * is neither new nor open.
 * 
 */
public class SpecOrderAddItemVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(CustomerAccountType.SPECIAL_ORDER);
        if (account != null) {
            // The state comparison ignores case. For example, a stored "open" still grants access,
            // while "CLOSED" is denied.
            if (!(CustomerAccountStateType.OPEN.getName().equalsIgnoreCase(account.getCustAccountStateCode()))
                    && !(CustomerAccountStateType.NEW.getName().equalsIgnoreCase(account.getCustAccountStateCode()))) {
                return AccessLevel.DENIED;
            }
        }
        return AccessLevel.GRANTED;
    }
}
