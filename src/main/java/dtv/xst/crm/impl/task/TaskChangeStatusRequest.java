package dtv.xst.crm.impl.task;

import dtv.xst.crm.task.ITaskChangeStatusRequest;

/**
 * Changes the status of a task.
 */
public class TaskChangeStatusRequest implements ITaskChangeStatusRequest {
    private final TaskQueryResult _task;
    private final String _newStatus;
    private final String _userId;

    /**
     * Creates the request.
     * @param argTask the task
     * @param argNewStatus the new status
     * @param argUserId the user who changes it
     */
    public TaskChangeStatusRequest(TaskQueryResult argTask, String argNewStatus, String argUserId) {
        _task = argTask;
        _newStatus = argNewStatus;
        _userId = argUserId;
    }

    @Override
    public TaskQueryResult getTask() {
        return _task;
    }

    @Override
    public String getNewStatus() {
        return _newStatus;
    }

    @Override
    public String getUserId() {
        return _userId;
    }
}
