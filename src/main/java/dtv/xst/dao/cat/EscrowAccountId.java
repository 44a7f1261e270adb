package dtv.xst.dao.cat;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EscrowAccount.
 */
public class EscrowAccountId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EscrowAccountId() {
        super("OrganizationId", Long.class, "CustAccountId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EscrowAccountId(String argObjectId) {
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

    /** @return the custAccountId */
    public String getCustAccountId() {
        return (String) getKeyValue(1);
    }

    /** @param argCustAccountId the custAccountId */
    public void setCustAccountId(String argCustAccountId) {
        setKeyValue(1, argCustAccountId);
    }
}
