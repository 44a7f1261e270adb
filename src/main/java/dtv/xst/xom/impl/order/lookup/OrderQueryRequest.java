package dtv.xst.xom.impl.order.lookup;

import dtv.data2.access.IQueryKey;
import dtv.xst.xom.order.IOrderQueryRequest;

import java.util.Map;

/**
 * An order search: a named query and its criteria.
 */
public class OrderQueryRequest extends OrderServiceRequest implements IOrderQueryRequest {
    private final String _queryName;
    private final Map<String, Object> _queryParams;

    /**
     * Creates the request.
     * @param argQueryName the name of the query
     * @param argQueryParams the criteria
     */
    public OrderQueryRequest(String argQueryName, Map<String, Object> argQueryParams) {
        _queryName = argQueryName;
        _queryParams = argQueryParams;
    }

    /**
     * Creates the request for a query key.
     * @param argQueryKey the query (its name is used)
     * @param argQueryParams the criteria
     */
    public OrderQueryRequest(IQueryKey<?> argQueryKey, Map<String, Object> argQueryParams) {
        this(argQueryKey.getName(), argQueryParams);
    }

    @Override
    public String getQueryName() {
        return _queryName;
    }

    @Override
    public Map<String, Object> getQueryParams() {
        return _queryParams;
    }
}
