package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ShipperMethod.
 */
public class ShipperMethodId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ShipperMethodId() {
        super("OrganizationId", Long.class, "ShipperMethodId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ShipperMethodId(String argObjectId) {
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

    /** @return the shipperMethodId */
    public String getShipperMethodId() {
        return (String) getKeyValue(1);
    }

    /** @param argShipperMethodId the shipperMethodId */
    public void setShipperMethodId(String argShipperMethodId) {
        setKeyValue(1, argShipperMethodId);
    }
}
