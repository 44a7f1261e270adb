package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Airport.
 */
public class AirportId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public AirportId() {
        super("OrganizationId", Long.class,
                "AirportCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public AirportId(String argObjectId) {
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

    /** @return the airport code */
    public String getAirportCode() {
        return (String) getKeyValue(1);
    }

    /** @param argAirportCode the airport code */
    public void setAirportCode(String argAirportCode) {
        setKeyValue(1, argAirportCode);
    }
}
