package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An item of a work order.
 */
public class WorkItemType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _itemDescription;
    private String _itemSerialNumber;
    private String _warrantyNumber;
    private BigDecimal _amount;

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

    /** @return the item serial number */
    public String getItemSerialNumber() {
        return _itemSerialNumber;
    }

    /** @param argItemSerialNumber the item serial number */
    public void setItemSerialNumber(String argItemSerialNumber) {
        _itemSerialNumber = argItemSerialNumber;
    }

    /** @return the warranty number */
    public String getWarrantyNumber() {
        return _warrantyNumber;
    }

    /** @param argWarrantyNumber the warranty number */
    public void setWarrantyNumber(String argWarrantyNumber) {
        _warrantyNumber = argWarrantyNumber;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }
}
