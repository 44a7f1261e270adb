package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of AirportZoneDetail.
 */
public class AirportZoneDetailId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public AirportZoneDetailId() {
        super("OrganizationId", Long.class,
                "ZoneId", String.class,
                "DestinationZoneId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public AirportZoneDetailId(String argObjectId) {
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

    /** @return the destination zone id */
    public String getDestinationZoneId() {
        return (String) getKeyValue(2);
    }

    /** @param argDestinationZoneId the destination zone id */
    public void setDestinationZoneId(String argDestinationZoneId) {
        setKeyValue(2, argDestinationZoneId);
    }
}
