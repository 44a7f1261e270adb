package dtv.xst.crm;

import dtv.service.IService;
import dtv.xst.crm.impl.task.TaskTypeLookupRequest;
import dtv.xst.crm.task.ITaskAddNoteRequest;
import dtv.xst.crm.task.ITaskChangeStatusRequest;
import dtv.xst.crm.task.ITaskPersistRequest;
import dtv.xst.crm.task.ITaskPersistResponse;
import dtv.xst.crm.task.ITaskQueryRequest;
import dtv.xst.crm.task.ITaskQueryResponse;
import dtv.xst.crm.task.ITaskTypeLookupResponse;

/**
 * The central office task services: associate tasks, their notes and status.
 */
public interface ITaskServices extends IService {
    /**
     * Adds a note to a task.
     * @param argRequest the task and the note
     */
    void addTaskNote(ITaskAddNoteRequest argRequest);

    /**
     * Changes the status of a task.
     * @param argRequest the task and its new status
     */
    void changeTaskStatus(ITaskChangeStatusRequest argRequest);

    /**
     * Returns the task types.
     * @param argRequest the criteria
     * @return the task types
     */
    ITaskTypeLookupResponse getTaskTypeCodes(TaskTypeLookupRequest argRequest);

    /**
     * Stores new or changed tasks.
     * @param argRequest the tasks
     * @return the id of the stored task
     */
    ITaskPersistResponse persistTask(ITaskPersistRequest argRequest);

    /**
     * Finds tasks.
     * @param argRequest the criteria
     * @return the tasks found
     */
    ITaskQueryResponse searchTasks(ITaskQueryRequest argRequest);
}
