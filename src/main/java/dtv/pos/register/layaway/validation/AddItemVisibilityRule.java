/*
 * Decides whether adding items is available for a layaway. It reads the current layaway account
 * from the injected helper. It grants access when there is no account, when the account is still
 * in the NEW state, or when configuration allows adding items after setup, and denies it
 * otherwise.
 */
package dtv.pos.register.layaway.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerAccount;

import javax.inject.Inject;

/**
 * <p>
 * Grants access when there is no current layaway account, the account is new, or adding items after setup is
 * allowed.</p>
 */
public class AddItemVisibilityRule 
    extends AbstractVisibilityRule {

    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;
    
    protected IAccessLevel checkVisibilityImpl()
        throws Exception {
        // Starting from DENIED means a non-new account with the after-setup setting off falls
        // through to a denial.
        IAccessLevel access = AccessLevel.DENIED;
        ICustomerAccount acct = _layawayHelper.getCurrentAccount();
        if (acct == null) {
            access = AccessLevel.GRANTED;
        } else if (CustomerAccountStateType.NEW.matches(acct.getCustAccountStateCode())
            || _sysConfig.getAllowAddItemAfterSetup()) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }
}
