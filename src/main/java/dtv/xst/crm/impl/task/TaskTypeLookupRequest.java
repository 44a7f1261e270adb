package dtv.xst.crm.impl.task;

import dtv.service.req.IServiceRequest;

import java.util.Map;

/**
 * Asks for the task types that meet the criteria.
 */
public class TaskTypeLookupRequest implements IServiceRequest {
    private final Map<String, Object> _queryParams;

    /**
     * Creates the request.
     * @param argQueryParams the criteria by parameter name
     */
    public TaskTypeLookupRequest(Map<String, Object> argQueryParams) {
        _queryParams = argQueryParams;
    }

    /** @return the criteria by parameter name */
    public Map<String, Object> getQueryParams() {
        return _queryParams;
    }
}
