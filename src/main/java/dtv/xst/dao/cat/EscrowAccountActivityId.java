package dtv.xst.dao.cat;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EscrowAccountActivity.
 */
public class EscrowAccountActivityId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EscrowAccountActivityId() {
        super("OrganizationId", Long.class, "CustAccountId", String.class, "SequenceNumber", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EscrowAccountActivityId(String argObjectId) {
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

    /** @return the sequenceNumber */
    public Long getSequenceNumber() {
        return (Long) getKeyValue(2);
    }

    /** @param argSequenceNumber the sequenceNumber */
    public void setSequenceNumber(long argSequenceNumber) {
        setKeyValue(2, argSequenceNumber);
    }
}
