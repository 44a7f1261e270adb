package dtv.xst.crm.task;

import dtv.service.req.IServiceResponse;

/**
 * The answer to a stored task: its id.
 */
public interface ITaskPersistResponse extends IServiceResponse {
    /** @return the task id */
    long getTaskId();
}
