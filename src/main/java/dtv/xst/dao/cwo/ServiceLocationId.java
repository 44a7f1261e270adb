package dtv.xst.dao.cwo;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ServiceLocation.
 */
public class ServiceLocationId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ServiceLocationId() {
        super("OrganizationId", Long.class, "ServiceLocationId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ServiceLocationId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the serviceLocationId */
    public String getServiceLocationId() {
        return (String) getKeyValue(1);
    }

    /** @param argServiceLocationId the serviceLocationId */
    public void setServiceLocationId(String argServiceLocationId) {
        setKeyValue(1, argServiceLocationId);
    }
}
