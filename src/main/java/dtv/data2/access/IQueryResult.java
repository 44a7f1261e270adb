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
    default Object get(String argName) {
        String name = Character.toUpperCase(argName.charAt(0)) + argName.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return getClass().getMethod(prefix + name).invoke(this);
            } catch (NoSuchMethodException ex) {
                continue;
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot read " + argName + " of " + getClass().getName(), ex);
            }
        }
        return null;
    }
}
