/*
 * Builds a list of task detail lines on the current work order account and prompts the cashier to
 * pick one. The list comes from a helper call with its flag set to true. The chosen detail becomes
 * the current account detail, and its retail line becomes the current sale line in scope. With no
 * selection data, the step completes without setting either value.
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
 * Prompts the cashier to select a task from a list of the estimated {@link ICustomerItemAccountDetail detail line item
 * tasks} currently on the account.
 */
public class PromptEstimatedTasksToConvertOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CURRENT_WORK_ORDER_ESTIMATED_TASKS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() != null) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) detail.getRetailLineItem());
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "CURRENT_WORK_ORDER_ESTIMATED_TASK_NOT_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Unlike PromptCurrentTasksToModifyOp, which calls a different helper method, this one
        // passes true as the helper's second argument.
        List<ICustomerItemAccountDetail> currentTaskList = _workOrderHelper
                .getAllTaskLineItemsOnCurrentWorkOrderAccount(_workOrderHelper.getCurrentWorkOrderAccount(), true);
        return currentTaskList.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // The prompt shows even for a single task.
        return true;
    }

}
