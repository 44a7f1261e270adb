package dtv.xst.dao.ctl;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of MobileServer.
 */
public class MobileServerId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public MobileServerId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "Hostname", String.class,
                "Port", Long.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public MobileServerId(String argObjectId) {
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

    /** @return the retail location id */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the hostname */
    public String getHostname() {
        return (String) getKeyValue(2);
    }

    /** @param argHostname the hostname */
    public void setHostname(String argHostname) {
        setKeyValue(2, argHostname);
    }

    /** @return the port */
    public Long getPort() {
        return (Long) getKeyValue(3);
    }

    /** @param argPort the port */
    public void setPort(long argPort) {
        setKeyValue(3, argPort);
    }
}
