/*
 * Grants visibility only when the account manager returns no customer account models and the order
 * manager reports no current order. Either one being present denies it.
 */
package dtv.pos.customer;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.xom.IOrder;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Returns an affirmative response if there are no current customer accounts and no current
 * order.
 */
public class NoCurrentCustomerAccountsRule extends AbstractVisibilityRule {

    /**
     * Resolved through a Provider, so the manager is fetched on each visibility check.
     */
    @Inject
    private Provider<AccountManager> _accountManager;

    @Inject
    private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel access = AccessLevel.GRANTED;
        // isEmpty is called on the result, so the returned list must not be null.
        List<ICustomerAccountMaintModel> accounts = _accountManager.get().getAllCustomerAccountModels(
            true);
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Example: no accounts but an open order still gives DENIED.
        if (!accounts.isEmpty() || currentOrder != null) {
            access = AccessLevel.DENIED;
        }
        return access;
    }

}
