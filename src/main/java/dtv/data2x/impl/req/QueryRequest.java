package dtv.data2x.impl.req;

import dtv.data2.access.IQueryKey;
import dtv.data2x.req.IQueryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The plain query request.
 * @param <T> the row type
 */
public class QueryRequest<T> implements IQueryRequest<T> {

    private final IQueryKey<T> _queryKey;
    private final Map<String, Object> _params;

    /**
     * @param argQueryKey the query key
     * @param argParams the parameters (copied)
     */
    public QueryRequest(IQueryKey<T> argQueryKey, Map<String, Object> argParams) {
        _queryKey = argQueryKey;
        _params = new HashMap<>(argParams);
    }

    /** {@inheritDoc} */
    @Override
    public IQueryKey<T> getQueryKey() {
        return _queryKey;
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, Object> getQueryParams() {
        return _params;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return _queryKey.getName() + _params;
    }
}
