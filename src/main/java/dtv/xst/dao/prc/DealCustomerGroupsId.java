package dtv.xst.dao.prc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of DealCustomerGroups.
 */
public class DealCustomerGroupsId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DealCustomerGroupsId() {
        super("OrganizationId", Long.class,
                "DealId", String.class,
                "CustomerGroupId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DealCustomerGroupsId(String argObjectId) {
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

    /** @return the deal id */
    public String getDealId() {
        return (String) getKeyValue(1);
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        setKeyValue(1, argDealId);
    }

    /** @return the customer group id */
    public String getCustomerGroupId() {
        return (String) getKeyValue(2);
    }

    /** @param argCustomerGroupId the customer group id */
    public void setCustomerGroupId(String argCustomerGroupId) {
        setKeyValue(2, argCustomerGroupId);
    }
}
