/*
 * Creates a new task: isNewTask turns on the employee assignment in createModel and the
 * future-start check in validation, and notifications use the created events.
 */
package dtv.pos.tasks.op;

import dtv.event.EventEnum;
import dtv.pos.common.ValueKeys;
import dtv.pos.tasks.TaskConstants;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.hrs.IEmployeeTask;

public class CreateTaskOp extends AbstractEditTaskOp {

    @Override
    protected EventEnum getNotificationEventType() {
        return isCustomerEvent() ? TaskConstants.CUST_TASK_CREATED_EVENT : TaskConstants.TASK_CREATED_EVENT;
    }

    @Override
    protected boolean isNewTask() {
        return true;
    }

    /**
     * Fills a fresh query result from the employee task in scope.
     */
    @Override
    protected TaskQueryResult updateSelectedTask() {
        IEmployeeTask empTask = getScopedValue(ValueKeys.SELECTED_EMPLOYEE_TASK);
        TaskQueryResult selectedTask = new TaskQueryResult();
        _taskHelper.updateSelectedTask(empTask, selectedTask);
        return selectedTask;
    }
}
