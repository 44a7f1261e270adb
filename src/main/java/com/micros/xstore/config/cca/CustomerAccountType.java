package com.micros.xstore.config.cca;

import java.math.BigDecimal;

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
    private boolean _delayedPickup;
    private String _depositFeeType = "TRANSACTION";
    private BigDecimal _depositFixedAmount;
    private BigDecimal _depositPercentage;
    private boolean _allowPartialPickups;
    private boolean _printRcptsOnSetup;
    private boolean _allowItemNotOnFile;
    private String _itemNotOnFileDefaultId;
    private boolean _notifyForItemNotOnFile;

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

    /** @return whether items are picked up only once the account says they are ready */
    public boolean getDelayedPickup() {
        return _delayedPickup;
    }

    /** @param argDelayedPickup whether items are picked up only once the account says they are ready */
    public void setDelayedPickup(boolean argDelayedPickup) {
        _delayedPickup = argDelayedPickup;
    }

    /** @return how the deposit is figured: TRANSACTION (on the total, the default) or ITEM (per item) */
    public String getDepositFeeType() {
        return _depositFeeType;
    }

    /** @param argDepositFeeType how the deposit is figured: TRANSACTION (on the total) or ITEM (per item) */
    public void setDepositFeeType(String argDepositFeeType) {
        _depositFeeType = argDepositFeeType;
    }

    /** @return the fixed deposit amount, or null */
    public BigDecimal getDepositFixedAmount() {
        return _depositFixedAmount;
    }

    /** @param argDepositFixedAmount the fixed deposit amount, or null */
    public void setDepositFixedAmount(BigDecimal argDepositFixedAmount) {
        _depositFixedAmount = argDepositFixedAmount;
    }

    /** @return the deposit percentage, or null */
    public BigDecimal getDepositPercentage() {
        return _depositPercentage;
    }

    /** @param argDepositPercentage the deposit percentage, or null */
    public void setDepositPercentage(BigDecimal argDepositPercentage) {
        _depositPercentage = argDepositPercentage;
    }

    /** @return whether part of the items may be picked up */
    public boolean getAllowPartialPickups() {
        return _allowPartialPickups;
    }

    /** @param argAllowPartialPickups whether part of the items may be picked up */
    public void setAllowPartialPickups(boolean argAllowPartialPickups) {
        _allowPartialPickups = argAllowPartialPickups;
    }

    /** @return whether receipts are printed when an account is set up */
    public boolean getPrintRcptsOnSetup() {
        return _printRcptsOnSetup;
    }

    /** @param argPrintRcptsOnSetup whether receipts are printed when an account is set up */
    public void setPrintRcptsOnSetup(boolean argPrintRcptsOnSetup) {
        _printRcptsOnSetup = argPrintRcptsOnSetup;
    }

    /** @return whether items not on file may be added */
    public boolean getAllowItemNotOnFile() {
        return _allowItemNotOnFile;
    }

    /** @param argAllowItemNotOnFile whether items not on file may be added */
    public void setAllowItemNotOnFile(boolean argAllowItemNotOnFile) {
        _allowItemNotOnFile = argAllowItemNotOnFile;
    }

    /** @return the item used for items not on file */
    public String getItemNotOnFileDefaultId() {
        return _itemNotOnFileDefaultId;
    }

    /** @param argItemNotOnFileDefaultId the item used for items not on file */
    public void setItemNotOnFileDefaultId(String argItemNotOnFileDefaultId) {
        _itemNotOnFileDefaultId = argItemNotOnFileDefaultId;
    }

    /** @return whether the user is told when an item is not on file */
    public boolean getNotifyForItemNotOnFile() {
        return _notifyForItemNotOnFile;
    }

    /** @param argNotifyForItemNotOnFile whether the user is told when an item is not on file */
    public void setNotifyForItemNotOnFile(boolean argNotifyForItemNotOnFile) {
        _notifyForItemNotOnFile = argNotifyForItemNotOnFile;
    }
}
