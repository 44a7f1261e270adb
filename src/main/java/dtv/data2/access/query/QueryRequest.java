package dtv.data2.access.query;

import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A named update query to run when it is saved with {@code DataFactory.makePersistent}, in the same
 * database transaction as the models saved with it.
 */
public class QueryRequest implements IPersistable {

    private static final long serialVersionUID = 1L;

    private String _queryKey;
    private HashMap<String, Object> _params = new HashMap<>();

    /** A request whose query and parameters are set later. */
    public QueryRequest() {
    }

    /**
     * @param argQueryKey the name of the named query (statements that change data)
     * @param argParams its parameters, may be null
     */
    public QueryRequest(String argQueryKey, Map<String, Object> argParams) {
        _queryKey = argQueryKey;
        if (argParams != null) {
            _params = new HashMap<>(argParams);
        }
    }

    /** @return the query name */
    public String getQueryKey() {
        return _queryKey;
    }

    /**
     * Sets the query name. A leading "|...|" tag (such as "|REPL|") is not part of the name.
     * @param argQueryKey the query name
     */
    public void setQueryKey(String argQueryKey) {
        _queryKey = argQueryKey;
    }

    /** @param argQueryKey the query key */
    public void setQueryKey(IQueryKey<?> argQueryKey) {
        _queryKey = argQueryKey.getName();
    }

    /** @return the query parameters */
    public Map<String, Object> getParams() {
        return _params;
    }

    /** @param argParams the query parameters (copied) */
    public void setParams(Map<String, Object> argParams) {
        _params = new HashMap<>(argParams);
    }
}
