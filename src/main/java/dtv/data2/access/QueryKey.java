package dtv.data2.access;

/**
 * A query name with the class of its result rows. Two keys with the same name are equal.
 * @param <T> the result row type
 */
public class QueryKey<T> implements IQueryKey<T> {

    private final String _name;
    private final Class<T> _resultClass;

    /**
     * @param argName the query name, as in the query file
     * @param argResultClass the class of the result rows
     */
    public QueryKey(String argName, Class<T> argResultClass) {
        _name = argName;
        _resultClass = argResultClass;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return _name;
    }

    /** {@inheritDoc} */
    @Override
    public Class<T> getResultClass() {
        return _resultClass;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof IQueryKey) && _name.equals(((IQueryKey<?>) argOther).getName());
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return _name;
    }
}
