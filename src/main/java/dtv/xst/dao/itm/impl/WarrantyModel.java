/*
 * Holds one sold warranty: certificate data, issue and expiration dates, price and status, plus
 * key columns for the sale line that carries the warranty and for the line it covers. Plain values
 * are read and written by column name. Linked objects such as the customer, plan and line items go
 * through named relations instead. getWarrantyIssueTransactionId combines the warranty line
 * columns into a transaction id.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.PosTransactionId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IWarranty}.
 */
public class WarrantyModel extends AbstractDataModelImpl implements IWarranty {

    private static final long serialVersionUID = 1L;
    public String getCertificateCompanyName() { return getString("CERTIFICATE_COMPANY_NAME"); }
    public String getCertificateNbr() { return getString("CERTIFICATE_NBR"); }
    public String getCoveredItemId() { return getString("COVERED_ITEM_ID"); }
    public Date getCoveredLineBusinessDate() { return getDate("COVERED_LINE_BUSINESS_DATE"); }
    /**
     * Linked objects come from getRelated by relation name, which must match the name its setter
     * uses, as setCoveredLineItem does.
     */
    public ISaleReturnLineItem getCoveredLineItem() { return getRelated("CoveredLineItem"); }
    /**
     * The COVERED_LINE_* columns are separate from the CoveredLineItem relation; this class writes
     * the relation but only reads the columns.
     */
    public long getCoveredLineRtlLocId() { return getLongValue("COVERED_LINE_RTL_LOC_ID"); }
    public int getCoveredLineTransLineItemSeq() { return getIntValue("COVERED_LINE_TRANS_LINE_ITEM_SEQ"); }
    public long getCoveredLineTransSeq() { return getLongValue("COVERED_LINE_TRANS_SEQ"); }
    public long getCoveredLineWkstnId() { return getLongValue("COVERED_LINE_WKSTN_ID"); }
    public IParty getCustomer() { return getRelated("Customer"); }
    public String getCustomerId() { return getString("CUSTOMER_ID"); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public BigDecimal getPurchasePrice() { return getDecimal("PURCHASE_PRICE"); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public Date getWarrantyExpirationDate() { return getDate("WARRANTY_EXPIRATION_DATE"); }
    public Date getWarrantyIssueDate() { return getDate("WARRANTY_ISSUE_DATE"); }
    /**
     * WarrantyItem and WarrantyPlan both hold an IWarrantyItem, but under distinct relation names,
     * so each is set and read on its own.
     */
    public IWarrantyItem getWarrantyItem() { return getRelated("WarrantyItem"); }
    public String getWarrantyItemId() { return getString("WARRANTY_ITEM_ID"); }
    /**
     * Of these warranty line columns, all but the line item sequence feed
     * getWarrantyIssueTransactionId.
     */
    public Date getWarrantyLineBusinessDate() { return getDate("WARRANTY_LINE_BUSINESS_DATE"); }
    public long getWarrantyLineRtlLocId() { return getLongValue("WARRANTY_LINE_RTL_LOC_ID"); }
    public int getWarrantyLineTransLineItemSeq() { return getIntValue("WARRANTY_LINE_TRANS_LINE_ITEM_SEQ"); }
    public long getWarrantyLineTransSeq() { return getLongValue("WARRANTY_LINE_TRANS_SEQ"); }
    public long getWarrantyLineWkstnId() { return getLongValue("WARRANTY_LINE_WKSTN_ID"); }
    public String getWarrantyNbr() { return getString("WARRANTY_NBR"); }
    public IWarrantyItem getWarrantyPlan() { return getRelated("WarrantyPlan"); }
    public String getWarrantyPlanId() { return getString("WARRANTY_PLAN_ID"); }
    public String getWarrantyTypeCode() { return getString("WARRANTY_TYPE_CODE"); }
    public void setCoveredItem(IItem argCoveredItem) { setRelated("CoveredItem", argCoveredItem, null); }
    public void setCoveredLineItem(ISaleReturnLineItem argCoveredLineItem) { setRelated("CoveredLineItem", argCoveredLineItem, null); }
    public void setCustomer(IParty argCustomer) { setRelated("Customer", argCustomer, null); }
    public void setPurchasePrice(BigDecimal argPurchasePrice) { setValue("PURCHASE_PRICE", argPurchasePrice, null); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    public void setWarrantyExpirationDate(Date argWarrantyExpirationDate) { setValue("WARRANTY_EXPIRATION_DATE", argWarrantyExpirationDate, null); }
    public void setWarrantyIssueDate(Date argWarrantyIssueDate) { setValue("WARRANTY_ISSUE_DATE", argWarrantyIssueDate, null); }
    /**
     * The relation and the WARRANTY_ITEM_ID column are written by separate calls, setWarrantyItem
     * and setWarrantyItemId.
     */
    public void setWarrantyItem(IWarrantyItem argWarrantyItem) { setRelated("WarrantyItem", argWarrantyItem, null); }
    public void setWarrantyItemId(String argWarrantyItemId) { setValue("WARRANTY_ITEM_ID", argWarrantyItemId, null); }
    public void setWarrantyLineItem(IWarrantyLineItem argWarrantyLineItem) { setRelated("WarrantyLineItem", argWarrantyLineItem, null); }
    public void setWarrantyPlan(IWarrantyItem argWarrantyPlan) { setRelated("WarrantyPlan", argWarrantyPlan, null); }

    /** {@inheritDoc} The transaction the warranty was sold in. */
    public PosTransactionId getWarrantyIssueTransactionId() {
        // Each call makes a new id object, so changing it does not write back to this model, and
        // two calls give distinct objects.
        PosTransactionId id = new PosTransactionId();
        // This class has no getter for the organization id, so the column is read by name
        // directly.
        id.setOrganizationId(getLongValue("ORGANIZATION_ID"));
        // This uses the warranty line columns, not the covered line ones. For a warranty line at
        // business date D, location 101, workstation 3 and sequence 42, the id holds D, 101, 3 and
        // 42 with the organization id.
        id.setBusinessDate(getWarrantyLineBusinessDate());
        id.setRetailLocationId(getWarrantyLineRtlLocId());
        id.setWorkstationId(getWarrantyLineWkstnId());
        id.setTransactionSequence(getWarrantyLineTransSeq());
        return id;
    }
}
