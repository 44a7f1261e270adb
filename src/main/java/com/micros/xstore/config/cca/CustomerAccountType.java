package com.micros.xstore.config.cca;

/**
 * The settings of a configurable customer account type.
 */
public class CustomerAccountType {
    private String _name;
    private String _text;
    private String _itemScanText;
    private String _accountSearchStateTypes;
    private String _itemAccountPickupStatus;
    private boolean _allowInventoryBucketMovement;
    private String _inventoryBucketId;

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the text */
    public String getText() {
        return _text;
    }

    /** @param argText the text */
    public void setText(String argText) {
        _text = argText;
    }

    /** @return the item scan text */
    public String getItemScanText() {
        return _itemScanText;
    }

    /** @param argItemScanText the item scan text */
    public void setItemScanText(String argItemScanText) {
        _itemScanText = argItemScanText;
    }

    /** @return the account search state types */
    public String getAccountSearchStateTypes() {
        return _accountSearchStateTypes;
    }

    /** @param argAccountSearchStateTypes the account search state types */
    public void setAccountSearchStateTypes(String argAccountSearchStateTypes) {
        _accountSearchStateTypes = argAccountSearchStateTypes;
    }

    /** @return the item account pickup status */
    public String getItemAccountPickupStatus() {
        return _itemAccountPickupStatus;
    }

    /** @param argItemAccountPickupStatus the item account pickup status */
    public void setItemAccountPickupStatus(String argItemAccountPickupStatus) {
        _itemAccountPickupStatus = argItemAccountPickupStatus;
    }

    /** @return the allow inventory bucket movement */
    public boolean getAllowInventoryBucketMovement() {
        return _allowInventoryBucketMovement;
    }

    /** @param argAllowInventoryBucketMovement the allow inventory bucket movement */
    public void setAllowInventoryBucketMovement(boolean argAllowInventoryBucketMovement) {
        _allowInventoryBucketMovement = argAllowInventoryBucketMovement;
    }

    /** @return the inventory bucket id */
    public String getInventoryBucketId() {
        return _inventoryBucketId;
    }

    /** @param argInventoryBucketId the inventory bucket id */
    public void setInventoryBucketId(String argInventoryBucketId) {
        _inventoryBucketId = argInventoryBucketId;
    }
}
