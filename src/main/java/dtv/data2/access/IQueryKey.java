package dtv.data2.access;

/**
 * Names a stored query and the class of its result rows.
 * @param <T> the result row type (a data model interface, a result class or Object[])
 */
public interface IQueryKey<T> {

    /** @return the query name */
    String getName();

    /** @return the class of the result rows */
    Class<T> getResultClass();
}
