/*
 * Grants visibility only when the current account for the scoped account type exists and has at
 * least one note; otherwise it is denied.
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
 * Returns whether or not a current customer account has notes.
 */
public class AnyCCANotesCheck extends AbstractVisibilityRule {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Denied is the default, so a missing account or an empty notes list both deny.
        IAccessLevel accessLevel = AccessLevel.DENIED;

        ICustomerAccountType accountType = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(accountType);

        // The null check comes first so getCustAccountNotes is never called on a missing account.
        if (account != null && !account.getCustAccountNotes().isEmpty()) {
            accessLevel = AccessLevel.GRANTED;
        }

        return accessLevel;
    }
}
