package dtv.xst.crm.impl.task;

import dtv.xst.crm.task.ITaskPersistRequest;
import dtv.xst.dao.hrs.IEmployeeTask;

import java.util.List;

/**
 * Stores new or changed tasks.
 */
public class TaskPersistRequest implements ITaskPersistRequest {
    private final List<IEmployeeTask> _tasks;
    private final String _userId;

    /**
     * Creates the request.
     * @param argTasks the tasks
     * @param argUserId the user who stores them
     */
    public TaskPersistRequest(List<IEmployeeTask> argTasks, String argUserId) {
        _tasks = argTasks;
        _userId = argUserId;
    }

    @Override
    public List<IEmployeeTask> getTasks() {
        return _tasks;
    }

    @Override
    public String getUserId() {
        return _userId;
    }
}
