package dtv.xst.dao.cat;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ChargeAccountHistory.
 */
public class ChargeAccountHistoryId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ChargeAccountHistoryId() {
        super("OrganizationId", Long.class, "CustAccountCode", String.class, "CustAccountId", String.class, "HistorySeq", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ChargeAccountHistoryId(String argObjectId) {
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

    /** @return the custAccountCode */
    public String getCustAccountCode() {
        return (String) getKeyValue(1);
    }

    /** @param argCustAccountCode the custAccountCode */
    public void setCustAccountCode(String argCustAccountCode) {
        setKeyValue(1, argCustAccountCode);
    }

    /** @return the custAccountId */
    public String getCustAccountId() {
        return (String) getKeyValue(2);
    }

    /** @param argCustAccountId the custAccountId */
    public void setCustAccountId(String argCustAccountId) {
        setKeyValue(2, argCustAccountId);
    }

    /** @return the historySeq */
    public Long getHistorySeq() {
        return (Long) getKeyValue(3);
    }

    /** @param argHistorySeq the historySeq */
    public void setHistorySeq(long argHistorySeq) {
        setKeyValue(3, argHistorySeq);
    }
}
