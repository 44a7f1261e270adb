/*
 * Records one journal entry about a warranty: a transaction key, the warranty number and type, and
 * the warranty's dates, price, status, customer and the keys of the covered and warranty sale
 * lines. Most columns can only be written in this class. Only the transaction keys, number, type,
 * status, dates, price and warranty item id can be read back. Every value goes through the
 * inherited column store by name, using the same column names that WarrantyModel reads.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IWarrantyJournal;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IWarrantyJournal}.
 */
public class WarrantyJournalModel extends AbstractDataModelImpl implements IWarrantyJournal {

    private static final long serialVersionUID = 1L;
    /**
     * The organization id and the four TRANS_* columns hold the same five parts that WarrantyModel
     * packs into a PosTransactionId, kept here as separate values.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public Date getTransBusinessDate() { return getDate("TRANS_BUSINESS_DATE"); }
    public long getTransRtlLocId() { return getLongValue("TRANS_RTL_LOC_ID"); }
    public long getTransTransSeq() { return getLongValue("TRANS_TRANS_SEQ"); }
    public long getTransWkstnId() { return getLongValue("TRANS_WKSTN_ID"); }
    public String getWarrantyNbr() { return getString("WARRANTY_NBR"); }
    public String getWarrantyTypeCode() { return getString("WARRANTY_TYPE_CODE"); }
    /**
     * The setters from here down write under the column names WarrantyModel uses, so a value set
     * here lines up with that model's getter of the same name.
     */
    public void setCertificateCompanyName(String argCertificateCompanyName) { setValue("CERTIFICATE_COMPANY_NAME", argCertificateCompanyName, null); }
    public void setCertificateNbr(String argCertificateNbr) { setValue("CERTIFICATE_NBR", argCertificateNbr, null); }
    public void setCoveredItemId(String argCoveredItemId) { setValue("COVERED_ITEM_ID", argCoveredItemId, null); }
    /**
     * The five COVERED_LINE_* setters together hold a business date, retail location, workstation,
     * transaction sequence and line item sequence.
     */
    public void setCoveredLineBusinessDate(Date argCoveredLineBusinessDate) { setValue("COVERED_LINE_BUSINESS_DATE", argCoveredLineBusinessDate, null); }
    public void setCoveredLineRtlLocId(long argCoveredLineRtlLocId) { setValue("COVERED_LINE_RTL_LOC_ID", argCoveredLineRtlLocId, null); }
    /**
     * The line item sequence is an int, as WarrantyModel reads it with getIntValue, while the
     * other key parts are long.
     */
    public void setCoveredLineTransLineItemSeq(int argCoveredLineTransLineItemSeq) { setValue("COVERED_LINE_TRANS_LINE_ITEM_SEQ", argCoveredLineTransLineItemSeq, null); }
    public void setCoveredLineTransSeq(long argCoveredLineTransSeq) { setValue("COVERED_LINE_TRANS_SEQ", argCoveredLineTransSeq, null); }
    public void setCoveredLineWkstnId(long argCoveredLineWkstnId) { setValue("COVERED_LINE_WKSTN_ID", argCoveredLineWkstnId, null); }
    public void setCustomerId(String argCustomerId) { setValue("CUSTOMER_ID", argCustomerId, null); }
    /**
     * These are two separate columns: PARTY_ID as a long and CUSTOMER_ID as a string.
     */
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public void setPurchasePrice(BigDecimal argPurchasePrice) { setValue("PURCHASE_PRICE", argPurchasePrice, null); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    /**
     * These four setters fill the transaction key that the getters at the top read back.
     */
    public void setTransBusinessDate(Date argTransBusinessDate) { setValue("TRANS_BUSINESS_DATE", argTransBusinessDate, null); }
    public void setTransRtlLocId(long argTransRtlLocId) { setValue("TRANS_RTL_LOC_ID", argTransRtlLocId, null); }
    public void setTransTransSeq(long argTransTransSeq) { setValue("TRANS_TRANS_SEQ", argTransTransSeq, null); }
    public void setTransWkstnId(long argTransWkstnId) { setValue("TRANS_WKSTN_ID", argTransWkstnId, null); }
    public void setWarrantyExpirationDate(Date argWarrantyExpirationDate) { setValue("WARRANTY_EXPIRATION_DATE", argWarrantyExpirationDate, null); }
    public void setWarrantyIssueDate(Date argWarrantyIssueDate) { setValue("WARRANTY_ISSUE_DATE", argWarrantyIssueDate, null); }
    public void setWarrantyItemId(String argWarrantyItemId) { setValue("WARRANTY_ITEM_ID", argWarrantyItemId, null); }
    /**
     * The warranty line key has the same five parts as the covered line; WarrantyModel builds its
     * issue transaction id from these columns.
     */
    public void setWarrantyLineBusinessDate(Date argWarrantyLineBusinessDate) { setValue("WARRANTY_LINE_BUSINESS_DATE", argWarrantyLineBusinessDate, null); }
    public void setWarrantyLineRtlLocId(long argWarrantyLineRtlLocId) { setValue("WARRANTY_LINE_RTL_LOC_ID", argWarrantyLineRtlLocId, null); }
    public void setWarrantyLineTransLineItemSeq(int argWarrantyLineTransLineItemSeq) { setValue("WARRANTY_LINE_TRANS_LINE_ITEM_SEQ", argWarrantyLineTransLineItemSeq, null); }
    public void setWarrantyLineTransSeq(long argWarrantyLineTransSeq) { setValue("WARRANTY_LINE_TRANS_SEQ", argWarrantyLineTransSeq, null); }
    public void setWarrantyLineWkstnId(long argWarrantyLineWkstnId) { setValue("WARRANTY_LINE_WKSTN_ID", argWarrantyLineWkstnId, null); }
    public void setWarrantyPlanId(String argWarrantyPlanId) { setValue("WARRANTY_PLAN_ID", argWarrantyPlanId, null); }
    /**
     * These getters read back columns written above, so a set and a get on the same instance pair
     * up by column name.
     */
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public Date getWarrantyIssueDate() { return getDate("WARRANTY_ISSUE_DATE"); }
    public Date getWarrantyExpirationDate() { return getDate("WARRANTY_EXPIRATION_DATE"); }
    public BigDecimal getPurchasePrice() { return getDecimal("PURCHASE_PRICE"); }
    public String getWarrantyItemId() { return getString("WARRANTY_ITEM_ID"); }
}
