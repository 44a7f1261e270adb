/*
 * Decides whether the payment schedule steps run. They run when the current layaway account from
 * the account manager is NEW with a non-zero balance, or when the layaway helper reports at least
 * one pickable item.
 */
package dtv.pos.register.layaway.payment.schedule;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * RunPaymentScheduleCondition runs for a new layaway account with a non-zero balance or when
 * there are pickable items.
 */
@SuppressWarnings("serial")
public class RunPaymentScheduleCondition
        extends AbstractRunCondition {

    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected boolean shouldRunImpl() {
        boolean shouldRun = false;

        ICustomerAccount account =
                ((AccountManager) _amProvider.get()).getCurrentCustAccountModel(CustomerAccountType.LAYAWAY).getAccount();
        // The two tests are independent, and either one alone sets the result. A NEW account with
        // a zero balance still runs if items are pickable, and an existing account runs only
        // through the pick list.
        if (CustomerAccountStateType.NEW.getName().equals(account.getCustAccountStateCode())
                && !NumberUtils.isZero(account.getAccountBalance())) {
            shouldRun = true;
        }

        List<ICustomerItemAccountDetail> pickList = _layawayHelper.getPickableItemList();
        // A null pick list is treated the same as an empty one.
        if (null != pickList && pickList.size() > 0) {
            shouldRun = true;
        }

        return shouldRun;
    }
}
