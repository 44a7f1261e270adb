package dtv.data2.access;

import java.util.List;

/**
 * The rows of a query result.
 * @param <T> the row type
 */
public interface IQueryResultList<T> extends List<T> {

    /** @return the class of the rows */
    Class<T> getResultClass();
}
