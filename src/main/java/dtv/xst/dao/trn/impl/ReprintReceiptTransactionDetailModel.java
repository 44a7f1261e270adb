/*
 * Records one line of a receipt-reprint transaction. It uses the five identifying columns of the
 * parent transaction, a per-line reprint detail sequence, a document type, a series id, and an
 * original gift line item sequence. It also holds an object link back to the parent reprint
 * transaction. Columns go through inherited typed reads and setValue, and the link goes through
 * getRelated/setRelated, always with null as the third argument.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransactionDetail;
import java.util.Date;

/**
 * Model of {@link IReprintReceiptTransactionDetail}.
 */
public class ReprintReceiptTransactionDetailModel extends AbstractDataModelImpl implements IReprintReceiptTransactionDetail {

    /**
     * Serialization version id; fixed so saved detail lines stay loadable.
     */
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
     * Read and written as int, unlike the long transaction sequence above, so values must fit in
     * int range. Together with the five parent keys it identifies one detail line.
     */
    public int getReprintDetailSequence() { return getIntValue("REPRINT_DETAIL_SEQUENCE"); }
    public void setReprintDetailSequence(int argReprintDetailSequence) { setValue("REPRINT_DETAIL_SEQUENCE", argReprintDetailSequence, null); }
    public String getDocumentType() { return getString("DOCUMENT_TYPE"); }
    public void setDocumentType(String argDocumentType) { setValue("DOCUMENT_TYPE", argDocumentType, null); }
    public String getSeriesId() { return getString("SERIES_ID"); }
    public void setSeriesId(String argSeriesId) { setValue("SERIES_ID", argSeriesId, null); }
    /**
     * Also an int column; it identifies the gift line in the original transaction that the reprint
     * refers to.
     */
    public int getOriginalGiftLineItemSequence() { return getIntValue("ORIGINAL_GIFT_LINE_ITEM_SEQUENCE"); }
    public void setOriginalGiftLineItemSequence(int argOriginalGiftLineItemSequence) { setValue("ORIGINAL_GIFT_LINE_ITEM_SEQUENCE", argOriginalGiftLineItemSequence, null); }
    /**
     * The link back to the owning reprint transaction is stored under "ParentTransaction". It does
     * not update the five key columns above, so they have to be set to match the parent
     * separately.
     */
    public IReprintReceiptTransaction getParentTransaction() { return getRelated("ParentTransaction"); }
    public void setParentTransaction(IReprintReceiptTransaction argParentTransaction) { setRelated("ParentTransaction", argParentTransaction, null); }
}
