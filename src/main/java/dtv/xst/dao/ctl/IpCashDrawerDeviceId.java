package dtv.xst.dao.ctl;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of IpCashDrawerDevice.
 */
public class IpCashDrawerDeviceId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public IpCashDrawerDeviceId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "CashDrawerId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public IpCashDrawerDeviceId(String argObjectId) {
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

    /** @return the cash drawer id */
    public String getCashDrawerId() {
        return (String) getKeyValue(2);
    }

    /** @param argCashDrawerId the cash drawer id */
    public void setCashDrawerId(String argCashDrawerId) {
        setKeyValue(2, argCashDrawerId);
    }
}
