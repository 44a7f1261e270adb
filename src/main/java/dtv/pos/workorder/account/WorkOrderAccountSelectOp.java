/*
 * Lets the user pick a work order account from a list prompt of the current work order accounts,
 * and records the choice on the account manager. The operation applies only when that list is
 * non-empty, and the prompt shows even for a single entry. Data actions from the prompt choose the
 * next step: NEW starts the add-account chain, SELECT stores the chosen model, SEARCH clears the
 * current model, and any other key goes to the base class.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.IWorkOrderAccountModel;
import dtv.pos.workorder.common.WorkOrderHelper;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Class WorkOrderAccountSelectOp provides operation functionality for the selection of work order
 * accounts from a list.
 */
public class WorkOrderAccountSelectOp extends AbstractListPromptOp {

    /**
     * A provider is used so the account manager is fetched on each data action rather than held
     * from injection time.
     */
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_OPEN_ACCOUNT_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return !_workOrderHelper.getAllCurrentWorkOrderAccounts().isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_AVAILABLE_WORK_ORDER_ITEMS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _workOrderHelper.getAllCurrentWorkOrderAccounts().toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        // Forces the list to appear even when it holds exactly one account.
        return true;
    }

    /**
     * Processes the data actions that originate from the list prompt.
     *
     * @param argEvent - <code>IXstDataAction</code> source of the event
     * @return <code>IOpResponse</code> indicating what to do next
     *
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        AccountManager am = _amProvider.get();
        if (key == FormConstants.NEW) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_NEW_WORK_ORDER_ACCT"));
        } else if (key == FormConstants.SELECT) {
            if (argEvent.getData() == null) {
                // A SELECT with no row chosen restarts the operation through handleOpExec with a
                // null event.
                return handleOpExec(null);
            } else {
                am.setCurrentWorkOrderAccountModel((IWorkOrderAccountModel) argEvent.getData());
                return HELPER.completeResponse();
            }

        } else if (key == FormConstants.SEARCH) {
            // SEARCH leaves no current work order account set before completing.
            am.setCurrentWorkOrderAccountModel(null);
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argEvent);
    }
}
