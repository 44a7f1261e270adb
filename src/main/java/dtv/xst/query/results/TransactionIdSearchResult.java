package dtv.xst.query.results;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A transaction (and line) found by a search.
 */
public class TransactionIdSearchResult extends DefaultTransactionSummaryModel {

    private static final long serialVersionUID = 1L;

    private Long _lineItemSeq;
    private String _itemId;
    private String _itemDescription;
    private BigDecimal _qty;
    private String _saleItemType;
    private String _note;
    private Date _noteDatetimestamp;

    /** @return the line item seq */
    public Long getLineItemSeq() {
        return _lineItemSeq;
    }

    /** @param argLineItemSeq the line item seq */
    public void setLineItemSeq(Long argLineItemSeq) {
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

}
