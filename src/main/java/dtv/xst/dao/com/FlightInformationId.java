package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of FlightInformation.
 */
public class FlightInformationId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public FlightInformationId() {
        super("OrganizationId", Long.class,
                "FlightNumber", String.class,
                "ScheduledDateTime", Date.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public FlightInformationId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the flight number */
    public String getFlightNumber() {
        return (String) getKeyValue(1);
    }

    /** @param argFlightNumber the flight number */
    public void setFlightNumber(String argFlightNumber) {
        setKeyValue(1, argFlightNumber);
    }

    /** @return the scheduled date time */
    public Date getScheduledDateTime() {
        return (Date) getKeyValue(2);
    }

    /** @param argScheduledDateTime the scheduled date time */
    public void setScheduledDateTime(Date argScheduledDateTime) {
        setKeyValue(2, argScheduledDateTime);
    }
}
