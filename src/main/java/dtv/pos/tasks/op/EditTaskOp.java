/*
 * Edits an existing task, posting changed events, either the customer or the plain kind, after a
 * save.
 */
package dtv.pos.tasks.op;

import dtv.event.EventEnum;
import dtv.pos.common.ValueKeys;
import dtv.pos.tasks.TaskConstants;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.hrs.IEmployeeTask;

public class EditTaskOp extends AbstractEditTaskOp {

    @Override
    protected EventEnum getNotificationEventType() {
        return isCustomerEvent() ? TaskConstants.CUST_TASK_CHANGED_EVENT : TaskConstants.TASK_CHANGED_EVENT;
    }

    /**
     * Copies the employee task in scope into the selected query result and returns that same
     * object.
     */
    @Override
    protected TaskQueryResult updateSelectedTask() {
        IEmployeeTask empTask = getScopedValue(ValueKeys.SELECTED_EMPLOYEE_TASK);
        TaskQueryResult selectedTask = getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);
        _taskHelper.updateSelectedTask(empTask, selectedTask);
        return selectedTask;
    }
}
