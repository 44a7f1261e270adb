/*
 * Backs the customer affiliation model with named fields held by AbstractDataModelImpl. It reads
 * the group and organization ids and writes the group and party ids.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.ICustomerAffiliation;

/**
 * Model of {@link ICustomerAffiliation}.
 */
public class CustomerAffiliationModel extends AbstractDataModelImpl implements ICustomerAffiliation {

    private static final long serialVersionUID = 1L;
    public String getCustomerGroupId() { return getString("CUSTOMER_GROUP_ID"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setCustomerGroupId(String argCustomerGroupId) { setValue("CUSTOMER_GROUP_ID", argCustomerGroupId, null); }
    /**
     * PARTY_ID can be set here but has no getter in this class.
     */
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
}
