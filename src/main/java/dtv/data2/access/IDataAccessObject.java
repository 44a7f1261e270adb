package dtv.data2.access;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds the stored values of one data model (column values by property name) and its persistence
 * state.
 */
public interface IDataAccessObject extends Serializable {

    /** @return the persistence state, one of the {@code DaoState} int values */
    int getObjectState();

    /** @param argState the persistence state, one of the {@code DaoState} int values */
    void setObjectState(int argState);

    /** @return the data source this object was read from, or null */
    String getOriginDataSource();

    /** @param argDataSource the data source this object was read from */
    void setOriginDataSource(String argDataSource);

    /** @return true if this object is never saved */
    boolean isTransientObject();

    /** @param argTransient true if this object must never be saved */
    void setTransientObject(boolean argTransient);

    /** @return the property values by property name (e.g. "ItemId"), live */
    Map<String, Object> getValues();
}
