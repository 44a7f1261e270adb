package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale or return line of a receipt.
 */
public class ItemLineType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _lineSequenceNumber;
    private String _lineTypeCode;
    private ItemType _item;
    private String _scannedItemIdBarcode;
    private String _serialNumber;
    private long _returnFlag;
    private QuantityType _quantity;
    private BigDecimal _unitPrice;
    private BigDecimal _totalAmount;
    private BigDecimal _netAmount;
    private BigDecimal _grossAmount;
    private long _attachedItem;
    private List<Long> _childLines = new ArrayList<>();
    private List<DiscountType> _discounts = new ArrayList<>();
    private List<TaxType> _taxLines = new ArrayList<>();
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the line sequence number */
    public long getLineSequenceNumber() {
        return _lineSequenceNumber;
    }

    /** @param argLineSequenceNumber the line sequence number */
    public void setLineSequenceNumber(long argLineSequenceNumber) {
        _lineSequenceNumber = argLineSequenceNumber;
    }

    /** @return the line type code */
    public String getLineTypeCode() {
        return _lineTypeCode;
    }

    /** @param argLineTypeCode the line type code */
    public void setLineTypeCode(String argLineTypeCode) {
        _lineTypeCode = argLineTypeCode;
    }

    /** @return the item */
    public ItemType getItem() {
        return _item;
    }

    /** @param argItem the item */
    public void setItem(ItemType argItem) {
        _item = argItem;
    }

    /** @return the scanned item id barcode */
    public String getScannedItemIdBarcode() {
        return _scannedItemIdBarcode;
    }

    /** @param argScannedItemIdBarcode the scanned item id barcode */
    public void setScannedItemIdBarcode(String argScannedItemIdBarcode) {
        _scannedItemIdBarcode = argScannedItemIdBarcode;
    }

    /** @return the serial number */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /** @param argSerialNumber the serial number */
    public void setSerialNumber(String argSerialNumber) {
        _serialNumber = argSerialNumber;
    }

    /** @return the return flag */
    public long getReturnFlag() {
        return _returnFlag;
    }

    /** @param argReturnFlag the return flag */
    public void setReturnFlag(long argReturnFlag) {
        _returnFlag = argReturnFlag;
    }

    /** @return the quantity */
    public QuantityType getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(QuantityType argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the unit price */
    public BigDecimal getUnitPrice() {
        return _unitPrice;
    }

    /** @param argUnitPrice the unit price */
    public void setUnitPrice(BigDecimal argUnitPrice) {
        _unitPrice = argUnitPrice;
    }

    /** @return the total amount */
    public BigDecimal getTotalAmount() {
        return _totalAmount;
    }

    /** @param argTotalAmount the total amount */
    public void setTotalAmount(BigDecimal argTotalAmount) {
        _totalAmount = argTotalAmount;
    }

    /** @return the net amount */
    public BigDecimal getNetAmount() {
        return _netAmount;
    }

    /** @param argNetAmount the net amount */
    public void setNetAmount(BigDecimal argNetAmount) {
        _netAmount = argNetAmount;
    }

    /** @return the gross amount */
    public BigDecimal getGrossAmount() {
        return _grossAmount;
    }

    /** @param argGrossAmount the gross amount */
    public void setGrossAmount(BigDecimal argGrossAmount) {
        _grossAmount = argGrossAmount;
    }

    /** @return the attached item */
    public long getAttachedItem() {
        return _attachedItem;
    }

    /** @param argAttachedItem the attached item */
    public void setAttachedItem(long argAttachedItem) {
        _attachedItem = argAttachedItem;
    }

    /** @return the child lines */
    public List<Long> getChildLines() {
        return _childLines;
    }

    /** @return the discounts */
    public List<DiscountType> getDiscounts() {
        return _discounts;
    }

    /** @return the tax lines */
    public List<TaxType> getTaxLines() {
        return _taxLines;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
