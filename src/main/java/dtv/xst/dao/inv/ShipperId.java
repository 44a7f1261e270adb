package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of Shipper.
 */
public class ShipperId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ShipperId() {
        super("OrganizationId", Long.class, "ShipperId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ShipperId(String argObjectId) {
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

    /** @return the shipperId */
    public String getShipperId() {
        return (String) getKeyValue(1);
    }

    /** @param argShipperId the shipperId */
    public void setShipperId(String argShipperId) {
        setKeyValue(1, argShipperId);
    }
}
