package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of AirportZone.
 */
public class AirportZoneId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public AirportZoneId() {
        super("OrganizationId", Long.class,
                "ZoneId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public AirportZoneId(String argObjectId) {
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

    /** @return the zone id */
    public String getZoneId() {
        return (String) getKeyValue(1);
    }

    /** @param argZoneId the zone id */
    public void setZoneId(String argZoneId) {
        setKeyValue(1, argZoneId);
    }
}
