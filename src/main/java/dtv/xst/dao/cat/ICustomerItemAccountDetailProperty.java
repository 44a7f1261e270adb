package dtv.xst.dao.cat;

import dtv.data2.access.IDataProperty;

/**
 * Data model customer item account detail property.
 */
public interface ICustomerItemAccountDetailProperty
        extends IDataProperty {

    /** @param argCustAccountCode the cust account code */
    void setCustAccountCode(String argCustAccountCode);

    /** @param argCustAccountDetailNum the cust account detail num */
    void setCustAccountDetailNum(long argCustAccountDetailNum);

    /** @param argCustAccountId the cust account id */
    void setCustAccountId(String argCustAccountId);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);
}
