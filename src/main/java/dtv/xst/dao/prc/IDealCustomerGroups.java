package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

/**
 * A customer group a deal is limited to.
 */
public interface IDealCustomerGroups
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the customer group id. */
    String getCustomerGroupId();

    /** Sets the customer group id. */
    void setCustomerGroupId(String argCustomerGroupId);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);
}
