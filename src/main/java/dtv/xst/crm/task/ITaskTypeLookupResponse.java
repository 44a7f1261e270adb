package dtv.xst.crm.task;

import dtv.service.req.IServiceResponse;
import dtv.xst.crm.impl.task.TaskTypeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The task types.
 */
public interface ITaskTypeLookupResponse extends IServiceResponse {
    /** @return the results */
    List<TaskTypeResult> getResults();
}
