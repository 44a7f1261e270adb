/*
 * Promotes the current customer account's details, and each detail's activities, from the created
 * state to the new state. The account manager provider gives the maintenance model for the account
 * type in scope. When no model exists, nothing changes and the operation still completes.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;
import javax.inject.Provider;

public class CompleteCustomerAccountOp extends Operation {
    @Inject private Provider<AccountManager> _amProvider;
    
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerAccountMaintModel model = _amProvider.get()
                .getCurrentCustAccountModel(getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // A missing model is not an error; the op still returns a complete response.
        if (model != null) {
            ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
            handleUpdateAccount(account);
        }

        return HELPER.completeResponse();
    }
    
    /**
     * Moves the created details and activities of the given account to the new state.
     * @param argAccount The customer item account to update
     * @return The IOpRepsonse indicating the completion of this update
     */
    protected IOpResponse handleUpdateAccount(ICustomerItemAccount argAccount) {        
        // Details and activities are checked on their own, so an activity under a detail in
        // another state is still promoted if it is in the created state.
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            if (CustomerItemAccountDetailStateType.CREATED.matches(detail.getStateCode())) {
                detail.setStateCode(CustomerItemAccountDetailStateType.NEW.getName());
            }
            for (ICustomerItemAccountActivity activity : detail.getCustItemAccountActivities()) {
                if (CustomerItemAccountDetailStateType.CREATED.matches(
                        activity.getAccountLineItemStateCode())) {
                    activity.setAccountLineItemStateCode(
                            CustomerItemAccountDetailStateType.NEW.getName());
                }
            }
        }
        
        // Callers in this file ignore the returned response; it is returned only so that
        // subclasses get it too.
        return HELPER.completeResponse();
    }
}
