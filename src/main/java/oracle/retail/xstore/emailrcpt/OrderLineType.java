package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of an order on a receipt.
 */
public class OrderLineType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _detailSequence;
    private long _detailLineNumber;
    private ItemLineType _itemLine;
    private BigDecimal _quantity;
    private BigDecimal _unitPrice;
    private BigDecimal _extendedAmount;
    private BigDecimal _taxAmount;
    private String _shippingMethod;
    private String _shippingMethodDescription;
    private PhoneType _phone;
    private AddressType _shippingAddress;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the detail sequence */
    public long getDetailSequence() {
        return _detailSequence;
    }

    /** @param argDetailSequence the detail sequence */
    public void setDetailSequence(long argDetailSequence) {
        _detailSequence = argDetailSequence;
    }

    /** @return the detail line number */
    public long getDetailLineNumber() {
        return _detailLineNumber;
    }

    /** @param argDetailLineNumber the detail line number */
    public void setDetailLineNumber(long argDetailLineNumber) {
        _detailLineNumber = argDetailLineNumber;
    }

    /** @return the item line */
    public ItemLineType getItemLine() {
        return _itemLine;
    }

    /** @param argItemLine the item line */
    public void setItemLine(ItemLineType argItemLine) {
        _itemLine = argItemLine;
    }

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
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

    /** @return the extended amount */
    public BigDecimal getExtendedAmount() {
        return _extendedAmount;
    }

    /** @param argExtendedAmount the extended amount */
    public void setExtendedAmount(BigDecimal argExtendedAmount) {
        _extendedAmount = argExtendedAmount;
    }

    /** @return the tax amount */
    public BigDecimal getTaxAmount() {
        return _taxAmount;
    }

    /** @param argTaxAmount the tax amount */
    public void setTaxAmount(BigDecimal argTaxAmount) {
        _taxAmount = argTaxAmount;
    }

    /** @return the shipping method */
    public String getShippingMethod() {
        return _shippingMethod;
    }

    /** @param argShippingMethod the shipping method */
    public void setShippingMethod(String argShippingMethod) {
        _shippingMethod = argShippingMethod;
    }

    /** @return the shipping method description */
    public String getShippingMethodDescription() {
        return _shippingMethodDescription;
    }

    /** @param argShippingMethodDescription the shipping method description */
    public void setShippingMethodDescription(String argShippingMethodDescription) {
        _shippingMethodDescription = argShippingMethodDescription;
    }

    /** @return the phone */
    public PhoneType getPhone() {
        return _phone;
    }

    /** @param argPhone the phone */
    public void setPhone(PhoneType argPhone) {
        _phone = argPhone;
    }

    /** @return the shipping address */
    public AddressType getShippingAddress() {
        return _shippingAddress;
    }

    /** @param argShippingAddress the shipping address */
    public void setShippingAddress(AddressType argShippingAddress) {
        _shippingAddress = argShippingAddress;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
