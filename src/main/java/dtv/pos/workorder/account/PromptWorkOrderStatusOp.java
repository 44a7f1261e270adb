/*
 * Lets the user choose a new status for the current work order account from the helper's available
 * statuses and applies it through the customer account helper. The chosen state travels through
 * scope. handlePromptEvent saves it under the selected-account-state key when the event data is a
 * CustomerAccountStateType. handlePromptResponse reads it back and passes it, with the account and
 * the current transaction, to the account helper.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * This operation prompts for a work order status.
 *
 */
public class PromptWorkOrderStatusOp extends AbstractListPromptOp {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private AccountManager _amProvider;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_ACCOUNT_STATUS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object data = argEvent.getData();
        if (data instanceof CustomerAccountStateType) {
            setScopedValue(ValueKeys.SELECTED_ACCOUNT_STATE_TYPE, (CustomerAccountStateType)data);
        }
        // Other data is not stored, so the response step uses whatever state is already in scope,
        // which may be null.
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        CustomerAccountStateType state =
            (CustomerAccountStateType)getScopedValue(ValueKeys.SELECTED_ACCOUNT_STATE_TYPE);
        // The transaction comes from the work order account model held by the account manager,
        // which ties the state change to that transaction.
        IPosTransaction trans =
            _workOrderHelper.getCurrentWorkOrderAccountModel(_amProvider).getCurrentTransaction();
        _accountHelper.updateAccountState(_workOrderHelper.getCurrentWorkOrderAccount(), state, trans);
        return HELPER.completeResponse();
    }

    /**
     * @return   WORK_ORDER_ACCOUNT_STATUS_NOT_AVAILABLE
     */
    protected String getEmptyListPromptKey() {
        return "WORK_ORDER_ACCOUNT_STATUS_NOT_AVAILABLE";
    }

    /**
     * @param argEvent
     * @return   prompt list
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _workOrderHelper.getAvailableWorkOrderStatus().toArray();
    }

    /**
     * @return   true always.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
