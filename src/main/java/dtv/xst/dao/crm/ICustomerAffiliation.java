package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model customer affiliation.
 */
public interface ICustomerAffiliation
        extends IDataModel {

    /** @return the customer group id */
    String getCustomerGroupId();

    /** @return the organization id */
    long getOrganizationId();

    /** @param argCustomerGroupId the customer group id */
    void setCustomerGroupId(String argCustomerGroupId);

    /** @param argPartyId the party id */
    void setPartyId(long argPartyId);
}
