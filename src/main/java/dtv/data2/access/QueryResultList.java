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

    /** @param argResultClass the class of the rows @param argRows the first rows, may be null */
    public QueryResultList(Class<T> argResultClass, T[] argRows) {
        this(argResultClass, (argRows == null) ? null : java.util.Arrays.asList(argRows));
    }

    /**
     * Wraps rows in a result list.
     * @param argRows the rows, may be null for an empty list; the rows are taken as rows of the class unchecked
     * @param argResultClass the class of the rows
     * @return the result list
     */
    @SuppressWarnings("unchecked")
    public static <T> IQueryResultList<T> makeList(Collection<?> argRows, Class<T> argResultClass) {
        QueryResultList<T> list = new QueryResultList<>(argResultClass);
        if (argRows != null) {
            for (Object row : argRows) {
                list.add((T) row);
            }
        }
        return list;
    }

    /** {@inheritDoc} */
    @Override
    public Class<T> getResultClass() {
        return _resultClass;
    }
}
