package dtv.xst.crm.impl.registry;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

import java.util.Date;

/**
 * A registry found by a registry search.
 */
public class RegistryQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;

    private long _registryId;
    private String _registryType;
    private String _eventName;
    private String _eventType;
    private Date _eventDate;
    private String _firstName;
    private String _lastName;

    /** @return the registry id */
    public long getRegistryId() {
        return _registryId;
    }

    /** @param argRegistryId the registry id */
    public void setRegistryId(long argRegistryId) {
        _registryId = argRegistryId;
    }

    /** @return the registry type */
    public String getRegistryType() {
        return _registryType;
    }

    /** @param argRegistryType the registry type */
    public void setRegistryType(String argRegistryType) {
        _registryType = argRegistryType;
    }

    /** @return the event name */
    public String getEventName() {
        return _eventName;
    }

    /** @param argEventName the event name */
    public void setEventName(String argEventName) {
        _eventName = argEventName;
    }

    /** @return the event type */
    public String getEventType() {
        return _eventType;
    }

    /** @param argEventType the event type */
    public void setEventType(String argEventType) {
        _eventType = argEventType;
    }

    /** @return the event date */
    public Date getEventDate() {
        return _eventDate;
    }

    /** @param argEventDate the event date */
    public void setEventDate(Date argEventDate) {
        _eventDate = argEventDate;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        return null;
    }
}
