package dtv.pos.register.specorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * {@code MarkSpecialOrdersAsReadyWorker} will update the new and open special order item account details to
 * received state. Also the Customer Item Account is changed to ready to pick up.
 *
 */
public class MarkSpecialOrdersAsReadyWorker extends AbstractWorker {
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    public boolean isApplicable() {
        return (!_sysConfig.autoGenerateSpecOrderReceivingDoc()
                && _specOrderHelper.isStoreDelivery());
    }

    @Override
    protected void performWorkImpl() throws Exception {
        //get current model
        ICustomerAccountMaintModel model = _amProvider.get().
                getCurrentCustAccountModel(CustomerAccountType.SPECIAL_ORDER, false);

        //insure account is valid
        if (model != null) {
            // The model is assumed to hold a customer item account.
            ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
            String status = account.getCustAccountStateCode();
            // Any other account state, such as closed, leaves both the account and its details
            // unchanged.
            if ((CustomerAccountStateType.NEW.matches(status)) ||
                    (CustomerAccountStateType.OPEN.matches(status)) ||
                    (CustomerAccountStateType.READY_TO_PICKUP.matches(status))) {
                // The state change is recorded against the model's current transaction.
                _accountHelper.updateAccountState(account,
                        CustomerAccountStateType.READY_TO_PICKUP,
                        model.getCurrentTransaction());
    
                //set the new and open item account details to RECEIVED state
                for (ICustomerItemAccountDetail itemAcctDetail : account.getCustItemAccountDetails()) {
                    // Only ITEM details change, so fee details keep their state. For example, an
                    // OPEN item detail becomes RECEIVED, while a SHIP item detail stays as it is.
                    if ((CustomerItemAccountDetailType.ITEM.matches(itemAcctDetail.getTypeCode()))
                            && ((CustomerItemAccountDetailStateType.NEW.matches(itemAcctDetail.getStateCode()))
                                    || (CustomerItemAccountDetailStateType.OPEN.matches(itemAcctDetail.getStateCode())))) {
                        itemAcctDetail.setStateCode(CustomerItemAccountDetailStateType.RECEIVED.getName());
                    }
                }
            }
        }
    }
}
