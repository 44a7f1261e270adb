package dtv.xst.crm.task;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.hrs.IEmployeeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores new or changed tasks.
 */
public interface ITaskPersistRequest extends IServiceRequest {
    /** @return the tasks */
    List<IEmployeeTask> getTasks();

    /** @return the user id */
    String getUserId();
}
