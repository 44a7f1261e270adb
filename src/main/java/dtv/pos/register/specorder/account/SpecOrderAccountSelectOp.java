/*
 * Lists the special-order customer accounts held by the account helper and lets the user pick one,
 * start a new one, or clear the current one. The operation runs only when at least one such
 * account exists, and the list is shown even when there is just one. Choices are recorded on an
 * AccountManager fetched from the provider on each data action.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;
import javax.inject.Provider;

public class SpecOrderAccountSelectOp extends AbstractListPromptOp {

    private final CustomerAccountType accountType_ = CustomerAccountType.SPECIAL_ORDER;

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private Provider<AccountManager> _amProvider;

    @Override
    public String getDefaultPromptKey() {
        return "CUSTOMER_OPEN_ACCOUNT_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The operation is skipped when there are no managed special-order accounts.
        return (!_accountHelper.getManagedMaintModels(accountType_).isEmpty());
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _accountHelper.getManagedMaintModels(accountType_).toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        AccountManager am = _amProvider.get();
        // NEW leaves this prompt and runs the add-account chain through a complete-stack response.
        if (key == FormConstants.NEW) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_NEW_SPECIAL_ORDER_ACCT"));
        }
        if (key == FormConstants.SELECT) {
            // A SELECT without row data is handled as a fresh execution of this op instead of
            // being recorded.
            if (argEvent.getData() == null) {
                return handleOpExec(null);
            }
            am.setCurrentCustomerAccountModel((ICustomerAccountMaintModel) argEvent.getData(), accountType_);
            return HELPER.completeResponse();
        }
        if (key == FormConstants.SEARCH) {
            // SEARCH clears the current special-order account before completing.
            am.setCurrentCustomerAccountModel(null, accountType_);
            return HELPER.completeResponse();
        }
        // Any other action key is left to the base list prompt.
        return super.handleDataAction(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
