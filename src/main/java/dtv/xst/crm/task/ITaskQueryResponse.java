package dtv.xst.crm.task;

import dtv.service.req.IServiceResponse;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks a search found.
 */
public interface ITaskQueryResponse extends IServiceResponse {
    /** @return the results */
    List<TaskQueryResult> getResults();
}
