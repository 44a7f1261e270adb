/*
 * Models one line of an inventory document. Plain fields live in the inherited value store under
 * upper-case column keys. Linked objects (item, cross-reference, replenishment line, customer
 * account modifier) are kept as relations under mixed-case keys. Child collections (location
 * modifiers, notes, serials) are lists under their own keys. A temporary copy of status, counts
 * and costs supports staged edits: startTemp copies the stored values into TEMP_ keys, callers
 * edit the temp values, and commitTemp, which InventoryDocumentModel.commitTemp calls, writes them
 * back. The line also serves the generic location-modifier and item interfaces by delegating to
 * its own document-specific accessors.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentCrossReference;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IInventoryItemAccountModifier;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoryAccountModifier;
import dtv.xst.daocommon.IInventoryLocationModifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IInventoryDocumentLineItem}.
 */
public class InventoryDocumentLineItemModel extends AbstractDataModelImpl implements IInventoryDocumentLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * The list key "DocumentInventoryLocationModifiers" is shared by the getter, setter and
     * remover and by the generic modifier methods below, so all of them see one list.
     */
    public void addDocumentInventoryLocationModifier(IDocumentInventoryLocationModifier argDocumentInventoryLocationModifier) { addToList("DocumentInventoryLocationModifiers", argDocumentInventoryLocationModifier, null); }
    /**
     * Notes are added with ADD_NOTES rather than null as the third argument, and
     * removeDocumentLineItemNote pairs with REMOVE_NOTES; keep these pairs together if either
     * changes.
     */
    public void addDocumentLineItemNote(IDocumentLineItemNote argDocumentLineItemNote) { addToList("Notes", argDocumentLineItemNote, ADD_NOTES); }
    public void addInventoryDocumentLineSerial(IInventoryDocumentLineSerial argInventoryDocumentLineSerial) { addToList("SerialNumbers", argInventoryDocumentLineSerial, null); }
    public String getControlNumber() { return getString("CONTROL_NUMBER"); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public List<IDocumentInventoryLocationModifier> getDocumentInventoryLocationModifiers() { return getList("DocumentInventoryLocationModifiers"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    public String getEnteredItemDescription() { return getString("ENTERED_ITEM_DESCRIPTION"); }
    public BigDecimal getExpectedCount() { return getDecimal("EXPECTED_COUNT"); }
    public int getInventoryDocumentLineNumber() { return getIntValue("INVENTORY_DOCUMENT_LINE_NUMBER"); }
    /**
     * Returns the relation stored under "InventoryItem", which can be null; getItemDescription
     * checks for that before asking it for a description.
     */
    public IItem getInventoryItem() { return getRelated("InventoryItem"); }
    /**
     * INVENTORY_ITEM_ID is a stored key of its own, separate from the "InventoryItem" relation
     * that getInventoryItem reads.
     */
    public String getInventoryItemId() { return getString("INVENTORY_ITEM_ID"); }
    public IInventoryDocumentCrossReference getInventoryLineCrossReference() { return getRelated("InventoryLineCrossReference"); }
    public IInventoryReplenishmentDocumentLineItem getInventoryReplenishmentDocumentLineItem() { return getRelated("InventoryReplenishmentDocumentLineItem"); }
    /** {@inheritDoc} The description stored with the line, else the item's. */
    public String getItemDescription() {
        // The line's own ITEM_DESCRIPTION wins. For example, "Blue shirt" stored on the line is
        // returned as is. If it is null and an item is related, the item's description is used. If
        // both are null, null is returned.
        String description = getString("ITEM_DESCRIPTION");
        return (description != null || getInventoryItem() == null) ? description : getInventoryItem().getDescription();
    }
    public List<IDocumentLineItemNote> getNotes() { return getList("Notes"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public IInventoryDocument getParentDocument() { return getRelated("ParentDocument"); }
    public BigDecimal getPostedCount() { return getDecimal("POSTED_COUNT"); }
    public String getRecordCreationType() { return getString("RECORD_CREATION_TYPE"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public List<IInventoryDocumentLineSerial> getSerialNumbers() { return getList("SerialNumbers"); }
    public String getSerialNumbersString() { return getString("SERIAL_NUMBERS_STRING"); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    /**
     * The TEMP_ getters read the working copy that startTemp fills and commitTemp writes back.
     */
    public BigDecimal getTempPostedCost() { return getDecimal("TEMP_POSTED_COST"); }
    public BigDecimal getTempPostedCount() { return getDecimal("TEMP_POSTED_COUNT"); }
    public String getTempStatusCode() { return getString("TEMP_STATUS_CODE"); }
    public BigDecimal getTempUnitCost() { return getDecimal("TEMP_UNIT_COST"); }
    public BigDecimal getTempUnitCount() { return getDecimal("TEMP_UNIT_COUNT"); }
    public BigDecimal getUnitCount() { return getDecimal("UNIT_COUNT"); }
    public void removeDocumentInventoryLocationModifier(IDocumentInventoryLocationModifier argDocumentInventoryLocationModifier) { removeFromList("DocumentInventoryLocationModifiers", argDocumentInventoryLocationModifier, null); }
    public void removeDocumentLineItemNote(IDocumentLineItemNote argDocumentLineItemNote) { removeFromList("Notes", argDocumentLineItemNote, REMOVE_NOTES); }
    public void setControlNumber(String argControlNumber) { setValue("CONTROL_NUMBER", argControlNumber, null); }
    /**
     * Stored under "CustomerItemAccountMod", the same key getInventoryAccountModifier reads.
     */
    public void setCustomerItemAccountMod(IInventoryItemAccountModifier argCustomerItemAccountMod) { setRelated("CustomerItemAccountMod", argCustomerItemAccountMod, null); }
    public void setDocumentInventoryLocationModifiers(List<IDocumentInventoryLocationModifier> argDocumentInventoryLocationModifiers) { setList("DocumentInventoryLocationModifiers", argDocumentInventoryLocationModifiers, null); }
    public void setEnteredItemDescription(String argEnteredItemDescription) { setValue("ENTERED_ITEM_DESCRIPTION", argEnteredItemDescription, null); }
    public void setEnteredItemId(String argEnteredItemId) { setValue("ENTERED_ITEM_ID", argEnteredItemId, null); }
    public void setExpectedCount(BigDecimal argExpectedCount) { setValue("EXPECTED_COUNT", argExpectedCount, null); }
    public void setIncomingInventoryProcessed(boolean argIncomingInventoryProcessed) { setValue("INCOMING_INVENTORY_PROCESSED", argIncomingInventoryProcessed, null); }
    public void setInventoryItem(IItem argInventoryItem) { setRelated("InventoryItem", argInventoryItem, null); }
    public void setInventoryItemId(String argInventoryItemId) { setValue("INVENTORY_ITEM_ID", argInventoryItemId, null); }
    public void setInventoryLineCrossReference(IInventoryDocumentCrossReference argInventoryLineCrossReference) { setRelated("InventoryLineCrossReference", argInventoryLineCrossReference, null); }
    public void setInventoryReplenishmentDocumentLineItem(IInventoryReplenishmentDocumentLineItem argInventoryReplenishmentDocumentLineItem) { setRelated("InventoryReplenishmentDocumentLineItem", argInventoryReplenishmentDocumentLineItem, null); }
    public void setLineItemBusinessDate(Date argLineItemBusinessDate) { setValue("LINE_ITEM_BUSINESS_DATE", argLineItemBusinessDate, null); }
    public void setLineItemRetailLocationId(long argLineItemRetailLocationId) { setValue("LINE_ITEM_RETAIL_LOCATION_ID", argLineItemRetailLocationId, null); }
    public void setLineItemRetailTransactionLineItemSequence(int argLineItemRetailTransactionLineItemSequence) { setValue("LINE_ITEM_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argLineItemRetailTransactionLineItemSequence, null); }
    public void setLineItemTransactionSequence(long argLineItemTransactionSequence) { setValue("LINE_ITEM_TRANSACTION_SEQUENCE", argLineItemTransactionSequence, null); }
    public void setLineItemTypeCode(String argLineItemTypeCode) { setValue("LINE_ITEM_TYPE_CODE", argLineItemTypeCode, null); }
    public void setLineItemWorkstationId(long argLineItemWorkstationId) { setValue("LINE_ITEM_WORKSTATION_ID", argLineItemWorkstationId, null); }
    public void setModelNumber(String argModelNumber) { setValue("MODEL_NUMBER", argModelNumber, null); }
    public void setOnHandQuantity(BigDecimal argOnHandQuantity) { setValue("ON_HAND_QUANTITY", argOnHandQuantity, null); }
    public void setOriginalBucketId(String argOriginalBucketId) { setValue("ORIGINAL_BUCKET_ID", argOriginalBucketId, null); }
    public void setOriginalLocationId(String argOriginalLocationId) { setValue("ORIGINAL_LOCATION_ID", argOriginalLocationId, null); }
    public void setPostedCost(BigDecimal argPostedCost) { setValue("POSTED_COST", argPostedCost, null); }
    public void setPostedCount(BigDecimal argPostedCount) { setValue("POSTED_COUNT", argPostedCount, null); }
    public void setRecordCreationType(String argRecordCreationType) { setValue("RECORD_CREATION_TYPE", argRecordCreationType, null); }
    public void setRetail(BigDecimal argRetail) { setValue("RETAIL", argRetail, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public void setShippingWeight(BigDecimal argShippingWeight) { setValue("SHIPPING_WEIGHT", argShippingWeight, null); }
    /**
     * The one setter on the line that passes SET_STATUSCODE. commitTemp goes through it, so status
     * changes made in the temp copy reach the store by the same path.
     */
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, SET_STATUSCODE); }
    public void setTempPostedCost(BigDecimal argTempPostedCost) { setValue("TEMP_POSTED_COST", argTempPostedCost, null); }
    public void setTempPostedCount(BigDecimal argTempPostedCount) { setValue("TEMP_POSTED_COUNT", argTempPostedCount, null); }
    public void setTempStatusCode(String argTempStatusCode) { setValue("TEMP_STATUS_CODE", argTempStatusCode, null); }
    public void setTempUnitCost(BigDecimal argTempUnitCost) { setValue("TEMP_UNIT_COST", argTempUnitCost, null); }
    public void setTempUnitCount(BigDecimal argTempUnitCount) { setValue("TEMP_UNIT_COUNT", argTempUnitCount, null); }
    public void setUnitCost(BigDecimal argUnitCost) { setValue("UNIT_COST", argUnitCost, null); }
    public void setUnitCount(BigDecimal argUnitCount) { setValue("UNIT_COUNT", argUnitCount, null); }
    /**
     * LINE_ITEM_SEQUENCE is a different key from LINE_ITEM_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE,
     * which setLineItemRetailTransactionLineItemSequence writes.
     */
    public int getLineItemSequence() { return getIntValue("LINE_ITEM_SEQUENCE"); }
    public BigDecimal getQuantityToAllocate() { return getDecimal("QUANTITY_TO_ALLOCATE"); }
    public void setQuantityToAllocate(BigDecimal argQuantityToAllocate) { setValue("QUANTITY_TO_ALLOCATE", argQuantityToAllocate, null); }

    // column: UNIT_COST DECIMAL(28,8)
    // column: POSTED_COST DECIMAL(28,8)

    /** {@inheritDoc} Copies the stored status, counts and costs into the temporary ones. */
    public void startTemp() {
        // Each temp key takes the current stored value. For example, a UNIT_COUNT of 5 gives a
        // TEMP_UNIT_COUNT of 5, which callers can change without touching UNIT_COUNT until
        // commitTemp.
        setTempStatusCode(getStatusCode());
        setTempUnitCount(getUnitCount());
        // UNIT_COST and POSTED_COST are read straight from the store by key, as DECIMAL(28,8)
        // values per the column notes above.
        setTempUnitCost(getDecimal("UNIT_COST"));
        setTempPostedCount(getPostedCount());
        setTempPostedCost(getDecimal("POSTED_COST"));
    }

    /** Copies the temporary status, counts and costs back into the stored ones. */
    void commitTemp() {
        // Package-private, so InventoryDocumentModel reaches it through a cast. Whatever the temp
        // keys hold overwrites the stored values, so startTemp must run before the temp values are
        // edited, or unset temp values replace real ones.
        setStatusCode(getTempStatusCode());
        setUnitCount(getTempUnitCount());
        setPostedCount(getTempPostedCount());
        // Costs are written back with setValue and a null third argument, the same call
        // setUnitCost and setPostedCost make.
        setValue("UNIT_COST", getTempUnitCost(), null);
        setValue("POSTED_COST", getTempPostedCost(), null);
    }

    /** {@inheritDoc} The customer account modifier of the line, or null. */
    public IInventoryAccountModifier getInventoryAccountModifier() {
        // The relation set by setCustomerItemAccountMod, returned as the broader
        // IInventoryAccountModifier; it is null when none was set.
        return getRelated("CustomerItemAccountMod");
    }

    /** {@inheritDoc} */
    public List<? extends IInventoryLocationModifier> getAllInventoryLocationModifiers() {
        // The same document-specific list, only widened to the generic modifier type.
        return getDocumentInventoryLocationModifiers();
    }

    /** {@inheritDoc} The modifiers not yet saved. */
    public List<? extends IInventoryLocationModifier> getNewInventoryLocationModifiers() {
        // Builds a new list on each call, so adding to or removing from the result leaves the line
        // unchanged.
        List<IInventoryLocationModifier> result = new ArrayList<>();
        for (IDocumentInventoryLocationModifier mod : getDocumentInventoryLocationModifiers()) {
            // Keeps only modifiers that report isNew. For example, three modifiers with one new
            // one give a one-element list.
            if (mod.isNew()) {
                result.add(mod);
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    public void addInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        // The cast throws ClassCastException for a modifier that is not an
        // IDocumentInventoryLocationModifier, since only that kind fits this line's list.
        addDocumentInventoryLocationModifier((IDocumentInventoryLocationModifier) argModifier);
    }

    /** {@inheritDoc} */
    public void removeInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        removeDocumentInventoryLocationModifier((IDocumentInventoryLocationModifier) argModifier);
    }

    /** {@inheritDoc} The item of the line: the same relation as {@link #getInventoryItem()} (INVENTORY_ITEM_ID). */
    public IItem getItem() {
        // An alias: the generic item accessors below read and write the same "InventoryItem"
        // relation and INVENTORY_ITEM_ID key.
        return getInventoryItem();
    }

    /** {@inheritDoc} Same as {@link #setInventoryItem(IItem)}. */
    public void setItem(IItem argItem) {
        setInventoryItem(argItem);
    }

    /** {@inheritDoc} The id of the line's item: INVENTORY_ITEM_ID. */
    public String getItemId() {
        return getInventoryItemId();
    }
}
