/*
 * A reversible op that takes the customer account search result held in scope and loads the
 * matching work order account. It then registers that account with the account manager under the
 * WORK_ORDER type. Reversing it clears that registration. The op applies only while a search
 * result is in scope.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.query.results.CustAccountSearchResult;

import javax.inject.Inject;
import javax.inject.Provider;

public class LookupAccountBySearchResultOp extends Operation implements IReversibleOp {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private Provider<AccountManager> _amProvider;
    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // isOperationApplicable gates the op on this same scoped value.
        CustAccountSearchResult result = getScopedValue(ValueKeys.CURRENT_WORK_ORDER);
        // The account type comes from the result's code, and the retrieved account is cast to a
        // work order account.
        ICustomerAccountType acctType = CustomerAccountType.forName(result.getAccountCode());
        // retrieve the account based on the found data.
        IWorkOrderAccount account = (IWorkOrderAccount) _accountHelper.retrieveAccount(acctType, result.getAccountId());
        // When no account is found, nothing is registered, but the op still completes.
        if (account != null) {
            AccountManager am = _amProvider.get();
            am.addAccount(CustomerAccountType.WORK_ORDER, account);
        }
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        if (account != null) {
            AccountManager am = _amProvider.get();
            ICustomerAccountMaintModel model = am.getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER);
            // Clears the registration only when there is both a current work order account and a
            // model for it.
            if (model != null) {
                am.clear(CustomerAccountType.WORK_ORDER);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_WORK_ORDER) != null;
    }

}
