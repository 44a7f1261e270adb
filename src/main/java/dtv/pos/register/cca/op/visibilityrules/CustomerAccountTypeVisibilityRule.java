/*
 * Grants visibility when the current account's account code matches the rule's configured type
 * parameter, ignoring case; otherwise denies.
 */
package dtv.pos.register.cca.op.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * Determines if the customer account type is of a particular type.
 */
public class CustomerAccountTypeVisibilityRule extends AbstractVisibilityRule {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private DefaultScope _defaultScope;

    /**
     * Stays null until a "type" parameter is set, and a null type never matches, so the rule
     * denies.
     */
    private String _type;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case; any other name is handed to the inherited
        // handling.
        if ("type".equalsIgnoreCase(argName)) {
            _type = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);

        // Case is ignored, so a type parameter of "ABC" matches an account code of "abc"; a
        // missing account denies.
        if (account != null && account.getCustAccountCode().equalsIgnoreCase(_type)) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}
