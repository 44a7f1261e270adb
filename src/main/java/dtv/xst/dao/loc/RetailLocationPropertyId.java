package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of RetailLocationProperty.
 */
public class RetailLocationPropertyId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public RetailLocationPropertyId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "PropertyCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public RetailLocationPropertyId(String argObjectId) {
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

    /** @return the property code */
    public String getPropertyCode() {
        return (String) getKeyValue(2);
    }

    /** @param argPropertyCode the property code */
    public void setPropertyCode(String argPropertyCode) {
        setKeyValue(2, argPropertyCode);
    }
}
