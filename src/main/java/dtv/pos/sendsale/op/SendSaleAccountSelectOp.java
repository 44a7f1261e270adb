/*
 * Lists send-sale customer accounts and lets the user pick one, start a new one, or clear the
 * current one; picking records the account on an AccountManager and moves on to the add-item
 * chain. The account type and both chain keys come from overridable methods, so a subclass can
 * reuse the flow for another account type. With no accounts, the "NO_SENDSALE_DOCUMENTS" prompt
 * key is used.
 */
package dtv.pos.sendsale.op;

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

public class SendSaleAccountSelectOp extends AbstractListPromptOp {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private Provider<AccountManager> _amProvider;

    @Override
    public String getDefaultPromptKey() {
        return "CUSTOMER_OPEN_ACCOUNT_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data must be a customer account model or null, or the cast fails; it becomes
        // the current account before the stack is replaced by the add-item chain.
        _amProvider.get().setCurrentCustomerAccountModel((ICustomerAccountMaintModel)argEvent.getData(), getCustomerAccountType());
        return HELPER.getCompleteStackChainResponse(getAddNewItemChainKey());
    }

    protected OpChainKey getAddNewChainKey() {
        return OpChainKey.valueOf("ADD_NEW_SEND_SALE");
    }

    protected OpChainKey getAddNewItemChainKey() {
        return OpChainKey.valueOf("ADD_NEW_SEND_SALE_ITEM");
    }

    protected CustomerAccountType getCustomerAccountType() {
        return CustomerAccountType.SEND_SALE;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SENDSALE_DOCUMENTS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _accountHelper.getManagedMaintModels(getCustomerAccountType()).toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        AccountManager am = _amProvider.get();
        if (key == FormConstants.NEW) {
            // NEW ends here and runs the add-new chain through a complete-stack response.
            return HELPER.getCompleteStackChainResponse(getAddNewChainKey());
        }
        if (key == FormConstants.SELECT) {
            if (argEvent.getData() == null) {
                return handleOpExec(null);
            }
            am.setCurrentCustomerAccountModel((ICustomerAccountMaintModel) argEvent.getData(), getCustomerAccountType());
            // Unlike a prompt response, a selected row starts the add-item chain through a
            // start-chain response rather than a complete-stack one.
            return HELPER.getStartChainResponse(getAddNewItemChainKey());
        }
        if (key == FormConstants.SEARCH) {
            // SEARCH clears the current account for this type and completes.
            am.setCurrentCustomerAccountModel(null, getCustomerAccountType());
            return HELPER.completeResponse();

        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        // Returning true asks the base class to show the list even when there is a single account.
        return true;
    }
}
