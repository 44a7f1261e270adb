/*
 * Records one link from a parent transaction to another transaction. The first five columns place
 * the parent: organization, retail location, business date, workstation and transaction sequence.
 * The LINK_ columns place the linked transaction, and LINK_TYPE_CODE gives the kind of link. The
 * two transaction objects are relations read and written by name, apart from those columns. Each
 * accessor maps to one column or relation through the inherited helpers, with no logic of its own.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;
import java.util.Date;

/**
 * Model of {@link IPosTransactionLink}.
 */
public class PosTransactionLinkModel extends AbstractDataModelImpl implements IPosTransactionLink {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    /**
     * There is no LINK_ORGANIZATION_ID column, so the linked side has only location, date,
     * workstation and sequence, and shares this row's single organization id.
     */
    public long getLinkRetailLocationId() { return getLongValue("LINK_RETAIL_LOCATION_ID"); }
    public void setLinkRetailLocationId(long argLinkRetailLocationId) { setValue("LINK_RETAIL_LOCATION_ID", argLinkRetailLocationId, null); }
    public Date getLinkBusinessDate() { return getDate("LINK_BUSINESS_DATE"); }
    public void setLinkBusinessDate(Date argLinkBusinessDate) { setValue("LINK_BUSINESS_DATE", argLinkBusinessDate, null); }
    public long getLinkWorkstationId() { return getLongValue("LINK_WORKSTATION_ID"); }
    public void setLinkWorkstationId(long argLinkWorkstationId) { setValue("LINK_WORKSTATION_ID", argLinkWorkstationId, null); }
    public long getLinkTransactionSequence() { return getLongValue("LINK_TRANSACTION_SEQUENCE"); }
    public void setLinkTransactionSequence(long argLinkTransactionSequence) { setValue("LINK_TRANSACTION_SEQUENCE", argLinkTransactionSequence, null); }
    public String getLinkTypeCode() { return getString("LINK_TYPE_CODE"); }
    public void setLinkTypeCode(String argLinkTypeCode) { setValue("LINK_TYPE_CODE", argLinkTypeCode, null); }
    /**
     * Parent and linked transactions are set through setRelated by relation name, in calls
     * separate from the key and LINK_ columns.
     */
    public IPosTransaction getParentTransaction() { return getRelated("ParentTransaction"); }
    public void setParentTransaction(IPosTransaction argParentTransaction) { setRelated("ParentTransaction", argParentTransaction, null); }
    public IPosTransaction getLinkedTransaction() { return getRelated("LinkedTransaction"); }
    public void setLinkedTransaction(IPosTransaction argLinkedTransaction) { setRelated("LinkedTransaction", argLinkedTransaction, null); }
}
