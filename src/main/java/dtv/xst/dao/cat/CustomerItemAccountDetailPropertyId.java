package dtv.xst.dao.cat;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerItemAccountDetailProperty.
 */
public class CustomerItemAccountDetailPropertyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerItemAccountDetailPropertyId() {
        super("OrganizationId", Long.class, "CustAccountCode", String.class, "CustAccountId", String.class, "CustAccountDetailNum", Long.class, "PropertyCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerItemAccountDetailPropertyId(String argObjectId) {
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

    /** @return the custAccountDetailNum */
    public Long getCustAccountDetailNum() {
        return (Long) getKeyValue(3);
    }

    /** @param argCustAccountDetailNum the custAccountDetailNum */
    public void setCustAccountDetailNum(long argCustAccountDetailNum) {
        setKeyValue(3, argCustAccountDetailNum);
    }

    /** @return the propertyCode */
    public String getPropertyCode() {
        return (String) getKeyValue(4);
    }

    /** @param argPropertyCode the propertyCode */
    public void setPropertyCode(String argPropertyCode) {
        setKeyValue(4, argPropertyCode);
    }
}
