/*
 * Lists the task details on the current work order account and, once the cashier picks one, stores
 * that detail and its retail line in scope. The line is cast to a sale line and set as the current
 * account detail and current sale line, where later steps can use it. Both the prompt-event and
 * prompt-response handlers set these same two values, and the list is shown even when it holds a
 * single task.
 */
package dtv.pos.workorder.task;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the cashier to select a task to modify from a list of the current tasks on the work order account.
 */
public class PromptCurrentTasksToModifyOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CURRENT_WORK_ORDER_TASKS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() != null) {
            // Runs only when the event carries data; otherwise scope keeps its earlier values and
            // the step still completes.
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) detail.getRetailLineItem());
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "CURRENT_WORK_ORDER_TASK_NOT_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ICustomerItemAccountDetail> currentTaskList = _workOrderHelper.getAllLineItemTasksOnCurrentWorkOrderAccount(_workOrderHelper.getCurrentWorkOrderAccount());
        return currentTaskList.toArray();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argEvent.getData();
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) detail.getRetailLineItem());

        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        // Keeps the prompt on screen even when only one task is listed.
        return true;
    }
}
