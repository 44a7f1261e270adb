package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerAffiliation.
 */
public class CustomerAffiliationId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerAffiliationId() {
        super("OrganizationId", Long.class, "PartyId", Long.class, "CustomerGroupId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerAffiliationId(String argObjectId) {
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

    /** @return the partyId */
    public Long getPartyId() {
        return (Long) getKeyValue(1);
    }

    /** @param argPartyId the partyId */
    public void setPartyId(long argPartyId) {
        setKeyValue(1, argPartyId);
    }

    /** @return the customerGroupId */
    public String getCustomerGroupId() {
        return (String) getKeyValue(2);
    }

    /** @param argCustomerGroupId the customerGroupId */
    public void setCustomerGroupId(String argCustomerGroupId) {
        setKeyValue(2, argCustomerGroupId);
    }
}
