/*
 * Represents an exchange line of a retail transaction: the exchanged item, the serial number it
 * had and the one it has now, a comment and reason code, and the key of the line it came from
 * (original business date, location, workstation, transaction sequence and line sequence). Its
 * location modifiers live under the list name RetailInventoryLocationModifiers, which the
 * inherited inventory methods of RetailTransactionLineItemModel also read and add to, so a
 * modifier added by either route is seen by both. The quantity to allocate is kept apart, in a
 * plain field.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IRetailTransactionExchangeLineItem}.
 */
public class RetailTransactionExchangeLineItemModel extends RetailTransactionLineItemModel implements IRetailTransactionExchangeLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * Every other property in this class goes through the inherited getters and setValue, but this
     * one is held in an instance field. It starts as null and takes part in none of that value
     * handling. SaleReturnLineItemModel, by contrast, stores its quantity to allocate under
     * QUANTITY_TO_ALLOCATE.
     */
    private BigDecimal _quantityToAllocate;
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    /**
     * setItem passes only the object, under the name Item, so within this class ITEM_ID is written
     * only by setItemId.
     */
    public IItem getItem() { return getRelated("Item"); }
    public void setItem(IItem argItem) { setRelated("Item", argItem, null); }
    public String getOriginalSerialNumber() { return getString("ORIGINAL_SERIAL_NUMBER"); }
    public void setOriginalSerialNumber(String argOriginalSerialNumber) { setValue("ORIGINAL_SERIAL_NUMBER", argOriginalSerialNumber, null); }
    public String getNewSerialNumber() { return getString("NEW_SERIAL_NUMBER"); }
    public void setNewSerialNumber(String argNewSerialNumber) { setValue("NEW_SERIAL_NUMBER", argNewSerialNumber, null); }
    public String getExchangeComment() { return getString("EXCHANGE_COMMENT"); }
    public void setExchangeComment(String argExchangeComment) { setValue("EXCHANGE_COMMENT", argExchangeComment, null); }
    public String getExchangeReasonCode() { return getString("EXCHANGE_REASON_CODE"); }
    public void setExchangeReasonCode(String argExchangeReasonCode) { setValue("EXCHANGE_REASON_CODE", argExchangeReasonCode, null); }
    public Date getOriginalBusinessDate() { return getDate("ORIGINAL_BUSINESS_DATE"); }
    public void setOriginalBusinessDate(Date argOriginalBusinessDate) { setValue("ORIGINAL_BUSINESS_DATE", argOriginalBusinessDate, null); }
    public long getOriginalRetailLocationId() { return getLongValue("ORIGINAL_RETAIL_LOCATION_ID"); }
    public void setOriginalRetailLocationId(long argOriginalRetailLocationId) { setValue("ORIGINAL_RETAIL_LOCATION_ID", argOriginalRetailLocationId, null); }
    public long getOriginalWorkstationId() { return getLongValue("ORIGINAL_WORKSTATION_ID"); }
    public void setOriginalWorkstationId(long argOriginalWorkstationId) { setValue("ORIGINAL_WORKSTATION_ID", argOriginalWorkstationId, null); }
    public long getOriginalTransactionSequence() { return getLongValue("ORIGINAL_TRANSACTION_SEQUENCE"); }
    public void setOriginalTransactionSequence(long argOriginalTransactionSequence) { setValue("ORIGINAL_TRANSACTION_SEQUENCE", argOriginalTransactionSequence, null); }
    /**
     * This int is the last part of the original line's key; with the original date, location,
     * workstation and transaction sequence above it, it names the line being exchanged.
     */
    public int getOiginalLineItemSequence() { return getIntValue("OIGINAL_LINE_ITEM_SEQUENCE"); }
    public void setOiginalLineItemSequence(int argOiginalLineItemSequence) { setValue("OIGINAL_LINE_ITEM_SEQUENCE", argOiginalLineItemSequence, null); }
    public List<IRetailInventoryLocationModifier> getRetailInventoryLocationModifiers() { return getList("RetailInventoryLocationModifiers"); }
    public void setRetailInventoryLocationModifiers(List<IRetailInventoryLocationModifier> argRetailInventoryLocationModifiers) { setList("RetailInventoryLocationModifiers", argRetailInventoryLocationModifiers, null); }
    public void addRetailInventoryLocationModifier(IRetailInventoryLocationModifier argRetailInventoryLocationModifier) { addToList("RetailInventoryLocationModifiers", argRetailInventoryLocationModifier, null); }

    public BigDecimal getQuantityToAllocate() { return _quantityToAllocate; }
    public void setQuantityToAllocate(BigDecimal argQuantityToAllocate) { _quantityToAllocate = argQuantityToAllocate; }
}
