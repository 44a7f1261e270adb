package dtv.data2.access;

/**
 * Completes each row of a query result after it is read (values the query cannot give).
 * @param <T> the row type
 */
public interface IQueryResultInitializer<T> {

    /**
     * Completes one row.
     * @param argResult the row
     */
    void initialize(T argResult);
}
