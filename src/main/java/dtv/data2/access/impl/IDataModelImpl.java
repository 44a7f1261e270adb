package dtv.data2.access.impl;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.IDataAccessObject;
import dtv.data2.access.IDataModel;
import dtv.event.EventManager;

/**
 * What every model class offers beyond its data interface: its data access object and untyped
 * access to its values.
 */
public interface IDataModelImpl extends IDataModel {

    /** @return the data access object holding this model's values and state */
    IDataAccessObject getDAO();

    /**
     * Hands the model its helpers.
     * @param argPersistenceDefaults the source of the default organization, location, user...
     * @param argEventManager the event manager the model's change events go to
     */
    void setDependencies(IPersistenceDefaults argPersistenceDefaults, EventManager argEventManager);

    /**
     * Returns a value by property name ("Amount" for getAmount()).
     * @param argFieldId the property name
     * @return the value
     * @throws IllegalArgumentException if the model has no such property
     */
    Object getValue(String argFieldId);

    /**
     * Sets a value by property name ("Amount" for setAmount()), as the setter does but without
     * its event.
     * @param argFieldId the property name
     * @param argValue the value
     */
    void setValue(String argFieldId, Object argValue);

    /**
     * Returns a value by property name, or null if the model has no such property.
     * @param argFieldId the property name
     * @return the value, or null
     */
    Object getValueSafe(String argFieldId);
}
