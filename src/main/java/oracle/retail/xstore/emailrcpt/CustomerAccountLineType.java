package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A line of a customer account.
 */
public class CustomerAccountLineType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _itemLineSeqNumber;
    private String _customerAccountLineTypeCode;
    private ItemLineType _itemLine;
    private BigDecimal _extendedAmount;
    private BigDecimal _netAmount;
    private BigDecimal _unitPrice;
    private String _scheduledPickupDate;

    /** @return the item line seq number */
    public long getItemLineSeqNumber() {
        return _itemLineSeqNumber;
    }

    /** @param argItemLineSeqNumber the item line seq number */
    public void setItemLineSeqNumber(long argItemLineSeqNumber) {
        _itemLineSeqNumber = argItemLineSeqNumber;
    }

    /** @return the customer account line type code */
    public String getCustomerAccountLineTypeCode() {
        return _customerAccountLineTypeCode;
    }

    /** @param argCustomerAccountLineTypeCode the customer account line type code */
    public void setCustomerAccountLineTypeCode(String argCustomerAccountLineTypeCode) {
        _customerAccountLineTypeCode = argCustomerAccountLineTypeCode;
    }

    /** @return the item line */
    public ItemLineType getItemLine() {
        return _itemLine;
    }

    /** @param argItemLine the item line */
    public void setItemLine(ItemLineType argItemLine) {
        _itemLine = argItemLine;
    }

    /** @return the extended amount */
    public BigDecimal getExtendedAmount() {
        return _extendedAmount;
    }

    /** @param argExtendedAmount the extended amount */
    public void setExtendedAmount(BigDecimal argExtendedAmount) {
        _extendedAmount = argExtendedAmount;
    }

    /** @return the net amount */
    public BigDecimal getNetAmount() {
        return _netAmount;
    }

    /** @param argNetAmount the net amount */
    public void setNetAmount(BigDecimal argNetAmount) {
        _netAmount = argNetAmount;
    }

    /** @return the unit price */
    public BigDecimal getUnitPrice() {
        return _unitPrice;
    }

    /** @param argUnitPrice the unit price */
    public void setUnitPrice(BigDecimal argUnitPrice) {
        _unitPrice = argUnitPrice;
    }

    /** @return the scheduled pickup date */
    public String getScheduledPickupDate() {
        return _scheduledPickupDate;
    }

    /** @param argScheduledPickupDate the scheduled pickup date */
    public void setScheduledPickupDate(String argScheduledPickupDate) {
        _scheduledPickupDate = argScheduledPickupDate;
    }
}
