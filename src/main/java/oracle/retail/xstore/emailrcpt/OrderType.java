package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer order on a receipt.
 */
public class OrderType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _orderId;
    private String _orderType;
    private String _orderDate;
    private BigDecimal _subTotal;
    private BigDecimal _taxAmount;
    private BigDecimal _total;
    private BigDecimal _balanceDue;
    private BigDecimal _freightTax;
    private BigDecimal _additionalFreight;
    private BigDecimal _additionalCharges;
    private String _notes;
    private String _barcodeType;
    private List<OrderLineType> _orderLines = new ArrayList<>();
    private List<OrderPaymentType> _payments = new ArrayList<>();
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the order id */
    public String getOrderId() {
        return _orderId;
    }

    /** @param argOrderId the order id */
    public void setOrderId(String argOrderId) {
        _orderId = argOrderId;
    }

    /** @return the order type */
    public String getOrderType() {
        return _orderType;
    }

    /** @param argOrderType the order type */
    public void setOrderType(String argOrderType) {
        _orderType = argOrderType;
    }

    /** @return the order date */
    public String getOrderDate() {
        return _orderDate;
    }

    /** @param argOrderDate the order date */
    public void setOrderDate(String argOrderDate) {
        _orderDate = argOrderDate;
    }

    /** @return the sub total */
    public BigDecimal getSubTotal() {
        return _subTotal;
    }

    /** @param argSubTotal the sub total */
    public void setSubTotal(BigDecimal argSubTotal) {
        _subTotal = argSubTotal;
    }

    /** @return the tax amount */
    public BigDecimal getTaxAmount() {
        return _taxAmount;
    }

    /** @param argTaxAmount the tax amount */
    public void setTaxAmount(BigDecimal argTaxAmount) {
        _taxAmount = argTaxAmount;
    }

    /** @return the total */
    public BigDecimal getTotal() {
        return _total;
    }

    /** @param argTotal the total */
    public void setTotal(BigDecimal argTotal) {
        _total = argTotal;
    }

    /** @return the balance due */
    public BigDecimal getBalanceDue() {
        return _balanceDue;
    }

    /** @param argBalanceDue the balance due */
    public void setBalanceDue(BigDecimal argBalanceDue) {
        _balanceDue = argBalanceDue;
    }

    /** @return the freight tax */
    public BigDecimal getFreightTax() {
        return _freightTax;
    }

    /** @param argFreightTax the freight tax */
    public void setFreightTax(BigDecimal argFreightTax) {
        _freightTax = argFreightTax;
    }

    /** @return the additional freight */
    public BigDecimal getAdditionalFreight() {
        return _additionalFreight;
    }

    /** @param argAdditionalFreight the additional freight */
    public void setAdditionalFreight(BigDecimal argAdditionalFreight) {
        _additionalFreight = argAdditionalFreight;
    }

    /** @return the additional charges */
    public BigDecimal getAdditionalCharges() {
        return _additionalCharges;
    }

    /** @param argAdditionalCharges the additional charges */
    public void setAdditionalCharges(BigDecimal argAdditionalCharges) {
        _additionalCharges = argAdditionalCharges;
    }

    /** @return the notes */
    public String getNotes() {
        return _notes;
    }

    /** @param argNotes the notes */
    public void setNotes(String argNotes) {
        _notes = argNotes;
    }

    /** @return the barcode type */
    public String getBarcodeType() {
        return _barcodeType;
    }

    /** @param argBarcodeType the barcode type */
    public void setBarcodeType(String argBarcodeType) {
        _barcodeType = argBarcodeType;
    }

    /** @return the order lines */
    public List<OrderLineType> getOrderLines() {
        return _orderLines;
    }

    /** @return the payments */
    public List<OrderPaymentType> getPayments() {
        return _payments;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
