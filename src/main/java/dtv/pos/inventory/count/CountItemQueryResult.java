package dtv.pos.inventory.count;

import java.math.BigDecimal;

/**
 * An item to be put on a count sheet (a row of the count sheet item query, or an item entered).
 */
public class CountItemQueryResult {

    private String _itemId;
    private String _description;
    private String _itemLevelCode;
    private String _alternateId;
    private BigDecimal _controlQuantity;
    private String _availabilityCode;
    private boolean _notInventoried;
    private String _parentItemId;
    private String _stockStatus;
    private String _typeCode;

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the item level code (STYLE, ITEM...) */
    public String getItemLevelCode() {
        return _itemLevelCode;
    }

    /** @param argItemLevelCode the item level code */
    public void setItemLevelCode(String argItemLevelCode) {
        _itemLevelCode = argItemLevelCode;
    }

    /** @param argLevelCode the item level code */
    public void setLevelCode(String argLevelCode) {
        _itemLevelCode = argLevelCode;
    }

    /** @return the alternate id (e.g. the UPC) */
    public String getAlternateId() {
        return _alternateId;
    }

    /** @param argAlternateId the alternate id */
    public void setAlternateId(String argAlternateId) {
        _alternateId = argAlternateId;
    }

    /** @return the quantity on hand by the books */
    public BigDecimal getControlQuantity() {
        return _controlQuantity;
    }

    /** @param argControlQuantity the quantity on hand by the books */
    public void setControlQuantity(BigDecimal argControlQuantity) {
        _controlQuantity = argControlQuantity;
    }

    /** @return the availability code */
    public String getAvailabilityCode() {
        return _availabilityCode;
    }

    /** @param argAvailabilityCode the availability code */
    public void setAvailabilityCode(String argAvailabilityCode) {
        _availabilityCode = argAvailabilityCode;
    }

    /** @return whether the item is kept out of inventory */
    public boolean getNotInventoried() {
        return _notInventoried;
    }

    /** @param argNotInventoried whether the item is kept out of inventory */
    public void setNotInventoried(boolean argNotInventoried) {
        _notInventoried = argNotInventoried;
    }

    /** @return the parent (style) item id */
    public String getParentItemId() {
        return _parentItemId;
    }

    /** @param argParentItemId the parent (style) item id */
    public void setParentItemId(String argParentItemId) {
        _parentItemId = argParentItemId;
    }

    /** @return the stock status */
    public String getStockStatus() {
        return _stockStatus;
    }

    /** @param argStockStatus the stock status */
    public void setStockStatus(String argStockStatus) {
        _stockStatus = argStockStatus;
    }

    /** @return the item type code */
    public String getTypeCode() {
        return _typeCode;
    }

    /** @param argTypeCode the item type code */
    public void setTypeCode(String argTypeCode) {
        _typeCode = argTypeCode;
    }
}
