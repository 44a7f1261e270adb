package dtv.xst.dao.xom;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of OrderProperty.
 */
public class OrderPropertyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public OrderPropertyId() {
        super("OrganizationId", Long.class, "OrderId", String.class, "PropertyCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public OrderPropertyId(String argObjectId) {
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

    /** @return the orderId */
    public String getOrderId() {
        return (String) getKeyValue(1);
    }

    /** @param argOrderId the orderId */
    public void setOrderId(String argOrderId) {
        setKeyValue(1, argOrderId);
    }

    /** @return the propertyCode */
    public String getPropertyCode() {
        return (String) getKeyValue(2);
    }

    /** @param argPropertyCode the propertyCode */
    public void setPropertyCode(String argPropertyCode) {
        setKeyValue(2, argPropertyCode);
    }
}
