package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.trn.PosTransactionId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A transaction (and line) found by a search.
 */
public class TransactionIdSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private Date _businessDate;
    private long _workstationId;
    private long _transactionSequence;
    private int _lineItemSeq;
    private String _itemId;
    private String _itemDescription;
    private BigDecimal _qty;
    private String _saleItemType;
    private String _note;
    private Date _noteDatetimestamp;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the workstation id */
    public long getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /** @return the transaction sequence */
    public long getTransactionSequence() {
        return _transactionSequence;
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        _transactionSequence = argTransactionSequence;
    }

    /** @return the line item seq */
    public int getLineItemSeq() {
        return _lineItemSeq;
    }

    /** @param argLineItemSeq the line item seq */
    public void setLineItemSeq(int argLineItemSeq) {
        _lineItemSeq = argLineItemSeq;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the item description */
    public String getItemDescription() {
        return _itemDescription;
    }

    /** @param argItemDescription the item description */
    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    /** @return the qty */
    public BigDecimal getQty() {
        return _qty;
    }

    /** @param argQty the qty */
    public void setQty(BigDecimal argQty) {
        _qty = argQty;
    }

    /** @return the sale item type */
    public String getSaleItemType() {
        return _saleItemType;
    }

    /** @param argSaleItemType the sale item type */
    public void setSaleItemType(String argSaleItemType) {
        _saleItemType = argSaleItemType;
    }

    /** @return the note */
    public String getNote() {
        return _note;
    }

    /** @param argNote the note */
    public void setNote(String argNote) {
        _note = argNote;
    }

    /** @return the note datetimestamp */
    public Date getNoteDatetimestamp() {
        return _noteDatetimestamp;
    }

    /** @param argNoteDatetimestamp the note datetimestamp */
    public void setNoteDatetimestamp(Date argNoteDatetimestamp) {
        _noteDatetimestamp = argNoteDatetimestamp;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setBusinessDate(_businessDate);
        id.setWorkstationId(_workstationId);
        id.setTransactionSequence(_transactionSequence);
        return id;
    }
}
