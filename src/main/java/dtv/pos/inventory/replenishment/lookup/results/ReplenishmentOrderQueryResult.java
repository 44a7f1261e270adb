package dtv.pos.inventory.replenishment.lookup.results;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A replenishment order (or one of its lines) found by the replenishment searches.
 */
public class ReplenishmentOrderQueryResult extends InventoryOrderSearchResult {

    private static final long serialVersionUID = 1L;

    private Date _submitDate;
    private Date _lastActivityDate;
    private String _description;
    private String _controlNumber;
    private int _inventoryDocumentLineNumber;
    private BigDecimal _orderQuantity;
    private BigDecimal _confirmedQuantity;
    private BigDecimal _shippedQuantity;
    private BigDecimal _receivedQuantity;

    /** @return when the order was submitted */
    public Date getSubmitDate() {
        return _submitDate;
    }

    /** @param argSubmitDate when the order was submitted */
    public void setSubmitDate(Date argSubmitDate) {
        _submitDate = argSubmitDate;
    }

    /** @return when the order last changed */
    public Date getLastActivityDate() {
        return _lastActivityDate;
    }

    /** @param argLastActivityDate when the order last changed */
    public void setLastActivityDate(Date argLastActivityDate) {
        _lastActivityDate = argLastActivityDate;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the control number */
    public String getControlNumber() {
        return _controlNumber;
    }

    /** @param argControlNumber the control number */
    public void setControlNumber(String argControlNumber) {
        _controlNumber = argControlNumber;
    }

    /** @return the line number (for a line) */
    public int getInventoryDocumentLineNumber() {
        return _inventoryDocumentLineNumber;
    }

    /** @param argInventoryDocumentLineNumber the line number */
    public void setInventoryDocumentLineNumber(int argInventoryDocumentLineNumber) {
        _inventoryDocumentLineNumber = argInventoryDocumentLineNumber;
    }

    /** @return the quantity ordered */
    public BigDecimal getOrderQuantity() {
        return _orderQuantity;
    }

    /** @param argOrderQuantity the quantity ordered */
    public void setOrderQuantity(BigDecimal argOrderQuantity) {
        _orderQuantity = argOrderQuantity;
    }

    /** @return the quantity the supplier confirmed */
    public BigDecimal getConfirmedQuantity() {
        return _confirmedQuantity;
    }

    /** @param argConfirmedQuantity the quantity the supplier confirmed */
    public void setConfirmedQuantity(BigDecimal argConfirmedQuantity) {
        _confirmedQuantity = argConfirmedQuantity;
    }

    /** @return the quantity shipped */
    public BigDecimal getShippedQuantity() {
        return _shippedQuantity;
    }

    /** @param argShippedQuantity the quantity shipped */
    public void setShippedQuantity(BigDecimal argShippedQuantity) {
        _shippedQuantity = argShippedQuantity;
    }

    /** @return the quantity received */
    public BigDecimal getReceivedQuantity() {
        return _receivedQuantity;
    }

    /** @param argReceivedQuantity the quantity received */
    public void setReceivedQuantity(BigDecimal argReceivedQuantity) {
        _receivedQuantity = argReceivedQuantity;
    }
}
