/*
 * Backs IDealCustomerGroups with the key-value storage inherited from AbstractDataModelImpl. Each
 * getter reads one upper-case column key, and its matching setter writes that same key through
 * setValue with null as the third argument. No accessor checks or derives a value.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDealCustomerGroups;

/**
 * Model of {@link IDealCustomerGroups}.
 */
public class DealCustomerGroupsModel extends AbstractDataModelImpl implements IDealCustomerGroups {

    private static final long serialVersionUID = 1L;
    /**
     * The organization id is read through getLongValue, so callers get a primitive long and never
     * null.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    public String getCustomerGroupId() { return getString("CUSTOMER_GROUP_ID"); }
    public void setCustomerGroupId(String argCustomerGroupId) { setValue("CUSTOMER_GROUP_ID", argCustomerGroupId, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
}
