package dtv.xst.crm.task;

import dtv.service.req.IServiceRequest;
import dtv.xst.crm.impl.task.TaskQueryResult;

/**
 * Changes the status of a task.
 */
public interface ITaskChangeStatusRequest extends IServiceRequest {
    /** @return the task */
    TaskQueryResult getTask();

    /** @return the new status */
    String getNewStatus();

    /** @return the user id */
    String getUserId();
}
