/*
 * Runs one configured data query and returns its result rows. setParameter collects the query
 * name, the result class and every parameter whose name starts with "arg". getQueryKey builds the
 * key lazily from the name and class, so both must be set before the first retrieval. Both
 * retrieveData forms run the same query and ignore their arguments.
 */
package dtv.pos.customer.activitystream.dataretriever;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.util.config.ClassConfig;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The QueryDataRetriever class is an implementation of {@link IDataRetriever} which retrieves
 * data using an {@link IQueryKey} and the configured query parameters.
 */
public class QueryDataRetriever<R> implements IDataRetriever<Object, R> {
    private IQueryKey<R> queryKey_;
    private Map<String, Object> queryParams_;
    private String queryKeyString_;
    private Class<R> queryResultClass_;

    @Override
    public List<R> retrieveData() {
        return DataFactory.getObjectByQueryNoThrow(getQueryKey(), getQueryParams());
    }

    @Override
    public List<R> retrieveData(Object argParameter, List<CustomerTransHistoryResult> argTransHistory) {
        return retrieveData();
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("QueryKey".equalsIgnoreCase(argName)) {
            // argValue must not be null here or in the branches below, because toString is called
            // on it.
            queryKeyString_ = argValue.toString();
        } else if ("ResultClass".equalsIgnoreCase(argName)) {
            queryResultClass_ = new ClassConfig(argValue.toString()).getValue();
        } else if (argName.startsWith("arg")) {
            if (queryParams_ == null) {
                queryParams_ = new HashMap<String, Object>();
            }
            queryParams_.put(argName, argValue.toString());
        }
    }

    /**
     * Retrieves The QueryKey
     * 
     * @return The QueryKey
     */
    protected IQueryKey<R> getQueryKey() {
        if (queryKey_ == null) {
            // The key is built once and cached, so QueryKey or ResultClass values set after the
            // first retrieval have no effect.
            queryKey_ = new QueryKey(queryKeyString_, queryResultClass_);
        }
        return queryKey_;
    }

    /**
     * Retrieves the query parameters
     * 
     * @return The parameters for this query
     */
    protected Map<String, Object> getQueryParams() {
        if (queryParams_ == null) {
            queryParams_ = new HashMap<String, Object>();
        }
        return queryParams_;
    }
}
