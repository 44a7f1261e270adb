package dtv.data2x.req;

import dtv.data2.access.IQueryKey;

import java.util.Map;

/**
 * A named query with its parameters, to run later.
 * @param <T> the row type
 */
public interface IQueryRequest<T> {

    /** @return the query key */
    IQueryKey<T> getQueryKey();

    /** @return the parameters (live) */
    Map<String, Object> getQueryParams();
}
