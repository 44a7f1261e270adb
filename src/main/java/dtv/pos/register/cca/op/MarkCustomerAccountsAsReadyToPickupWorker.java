/*
 * Walks every configurable customer account type and looks for a current account model for it from
 * the account manager. An account whose state is new, open or ready-to-pickup, and whose type's
 * configuration does not allow delayed pickup, is moved to ready-to-pickup. Each item detail of
 * that account that is still new or open then gets the type's configured pickup status, and an
 * item activity recording the status change is added with the same status. Types without a current
 * model, accounts in any other state and types that allow delayed pickup are left untouched.
 */
package dtv.pos.register.cca.op;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * For configurable customer accounts, this worker will update accounts (also turning items to pickup instead of
 * reserve) to be ready to pickup if they do not have delayed pickup allowance.
 */
public class MarkCustomerAccountsAsReadyToPickupWorker extends AbstractWorker {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Inject
    private Provider<AccountManager> _amProvider;

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    protected void performWorkImpl() throws Exception {
        for (ICustomerAccountType type : ConfigurableCustomerAccountType.getTypes()) {
            // A manager is obtained from the provider on each pass; a null model means no account
            // of this type is in progress.
            ICustomerAccountMaintModel model = _amProvider.get().getCurrentCustAccountModel(type);

            if (model != null) {
                ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
                String status = account.getCustAccountStateCode();
                // Ready-to-pickup is included so that an account already in that state still has
                // its remaining new or open items converted.
                if (CustomerAccountStateType.NEW.matches(status)
                        || CustomerAccountStateType.OPEN.matches(status)
                        || CustomerAccountStateType.READY_TO_PICKUP.matches(status)) {
                    if (!_ccaHelper.getCustomerAccountConfig(type).getDelayedPickup()) {
                        // always move to ready to pickup
                        _accountHelper.updateAccountState(account, CustomerAccountStateType.READY_TO_PICKUP, model.getCurrentTransaction());
                        // also update item status of reserve items
                        for (ICustomerItemAccountDetail itemAcctDetail : account.getCustItemAccountDetails()) {
                            // Only details of the item type that are in the new or open state
                            // change; details already in any other state keep their state.
                            if (CustomerItemAccountDetailType.ITEM.matches(itemAcctDetail.getTypeCode())
                                    && (CustomerItemAccountDetailStateType.NEW.matches(itemAcctDetail.getStateCode())
                                            || CustomerItemAccountDetailStateType.OPEN.matches(itemAcctDetail.getStateCode()))) {
                                itemAcctDetail.setStateCode(_ccaHelper.getItemAccountPickupStatus(type).getName());
                                // The activity is tied to the detail's retail line item and is
                                // given the same pickup status name, so the activity record
                                // matches the detail.
                                ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(itemAcctDetail,
                                        CustomerItemAccountActivityCodeType.MODIFY_STATUS, itemAcctDetail.getRetailLineItem());
                                activity.setAccountLineItemStateCode(_ccaHelper.getItemAccountPickupStatus(type).getName());
                            }
                        }
                    }
                }
            }
        }
    }
}
