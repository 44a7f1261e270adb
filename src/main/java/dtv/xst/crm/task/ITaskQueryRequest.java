package dtv.xst.crm.task;

import dtv.service.req.IServiceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A task search.
 */
public interface ITaskQueryRequest extends IServiceRequest {
    /** @return the query params */
    Map<String, Object> getQueryParams();

    /** @return the user id */
    String getUserId();
}
