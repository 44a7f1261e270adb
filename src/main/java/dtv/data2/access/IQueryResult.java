package dtv.data2.access;

import java.io.Serializable;

/**
 * One row of a query result.
 */
public interface IQueryResult extends Serializable {

    /**
     * Returns the id of the data model this row stands for, if any.
     * @return the object id, or null
     */
    IObjectId getObjectId();

    /**
     * Returns a column value of the row by name ("tenderId" reads getTenderId()).
     * @param argName the column (property) name
     * @return the value, or null if the row has no such column
     */
    Object get(String argName);
}
