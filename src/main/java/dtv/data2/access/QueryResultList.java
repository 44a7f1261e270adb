package dtv.data2.access;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The plain list of query result rows.
 * @param <T> the row type
 */
public class QueryResultList<T> extends ArrayList<T> implements IQueryResultList<T> {

    private static final long serialVersionUID = 1L;

    private final Class<T> _resultClass;

    /** @param argResultClass the class of the rows */
    public QueryResultList(Class<T> argResultClass) {
        _resultClass = argResultClass;
    }

    /** @param argResultClass the class of the rows @param argRows the first rows */
    public QueryResultList(Class<T> argResultClass, Collection<? extends T> argRows) {
        super(argRows == null ? new ArrayList<T>() : argRows);
        _resultClass = argResultClass;
    }

    /**
     * Wraps rows in a result list.
     * @param argRows the rows, may be null for an empty list
     * @param argResultClass the class of the rows
     * @return the result list
     */
    public static <T> IQueryResultList<T> makeList(Collection<? extends T> argRows, Class<T> argResultClass) {
        return new QueryResultList<>(argResultClass, argRows);
    }

    /** {@inheritDoc} */
    @Override
    public Class<T> getResultClass() {
        return _resultClass;
    }
}
