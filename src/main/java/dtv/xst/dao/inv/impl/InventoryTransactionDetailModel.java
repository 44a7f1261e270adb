/*
 * Models one detail line of an inventory transaction. Its stored fields go through the base
 * class's keyed accessors, while its location modifiers live only in two plain Java fields. An
 * override modifier, once set, replaces everything else, and both modifier getters then return
 * just that one. Without it, getAllInventoryLocationModifiers returns the in-memory list.
 * getNewInventoryLocationModifiers copies that list and adds the new modifiers of the linked
 * document line, if one is set.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoryLocationModifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IInventoryTransactionDetail}.
 */
public class InventoryTransactionDetailModel extends AbstractDataModelImpl implements IInventoryTransactionDetail {

    private static final long serialVersionUID = 1L;
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public IInventoryDocumentLineItem getInventoryDocumentLineItem() { return getRelated("InventoryDocumentLineItem"); }
    /**
     * Previous and new unit and posted counts are stored side by side; no difference between them
     * is computed in this class.
     */
    public BigDecimal getNewPostedCount() { return getDecimal("NEW_POSTED_COUNT"); }
    public BigDecimal getNewUnitCount() { return getDecimal("NEW_UNIT_COUNT"); }
    public BigDecimal getPreviousUnitCount() { return getDecimal("PREVIOUS_UNIT_COUNT"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setActionCode(String argActionCode) { setValue("ACTION_CODE", argActionCode, null); }
    public void setDocumentId(String argDocumentId) { setValue("DOCUMENT_ID", argDocumentId, null); }
    public void setDocumentTypeCode(String argDocumentTypeCode) { setValue("DOCUMENT_TYPE_CODE", argDocumentTypeCode, null); }
    public void setInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem) { setRelated("InventoryDocumentLineItem", argInventoryDocumentLineItem, null); }
    public void setInventoryItemId(String argInventoryItemId) { setValue("INVENTORY_ITEM_ID", argInventoryItemId, null); }
    public void setNewPostedCount(BigDecimal argNewPostedCount) { setValue("NEW_POSTED_COUNT", argNewPostedCount, null); }
    public void setNewStatusCode(String argNewStatusCode) { setValue("NEW_STATUS_CODE", argNewStatusCode, null); }
    public void setNewUnitCount(BigDecimal argNewUnitCount) { setValue("NEW_UNIT_COUNT", argNewUnitCount, null); }
    public void setOldStatusCode(String argOldStatusCode) { setValue("OLD_STATUS_CODE", argOldStatusCode, null); }
    public void setPreviousPostedCount(BigDecimal argPreviousPostedCount) { setValue("PREVIOUS_POSTED_COUNT", argPreviousPostedCount, null); }
    public void setPreviousUnitCount(BigDecimal argPreviousUnitCount) { setValue("PREVIOUS_UNIT_COUNT", argPreviousUnitCount, null); }
    public IItem getItem() { return getRelated("Item"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public int getLineItemSequence() { return getIntValue("LINE_ITEM_SEQUENCE"); }
    /**
     * Unlike the pending movement's version, this getter has no fallback and returns null when the
     * field is unset.
     */
    public BigDecimal getQuantityToAllocate() { return getDecimal("QUANTITY_TO_ALLOCATE"); }
    public void setQuantityToAllocate(BigDecimal argQuantityToAllocate) { setValue("QUANTITY_TO_ALLOCATE", argQuantityToAllocate, null); }

    /**
     * Final and not keyed through the base class. The list starts empty, and as an ArrayList it
     * accepts duplicates and nulls.
     */
    private final List<IInventoryLocationModifier> _locationModifiers = new ArrayList<>();
    /**
     * Null means no override. When set, it hides the list above from both modifier getters but
     * leaves the list itself unchanged.
     */
    private IInventoryLocationModifier _overrideModifier;

    /** {@inheritDoc} The override modifier if one is set, else the modifiers added in memory. */
    public List<? extends IInventoryLocationModifier> getAllInventoryLocationModifiers() {
        // With no override, this returns the field's own list, so a caller that changes the result
        // changes this detail's modifiers. The override case gives an immutable one-element list.
        return (_overrideModifier != null) ? java.util.Collections.singletonList(_overrideModifier) : _locationModifiers;
    }

    /**
     * {@inheritDoc} The override modifier if one is set, else the modifiers added in memory and the new
     * ones of the detail's document line (a document's stock moves are made on its lines).
     */
    public List<? extends IInventoryLocationModifier> getNewInventoryLocationModifiers() {
        // With no document line there is nothing to add, so this gives the same result as
        // getAllInventoryLocationModifiers, including its shared list.
        if (_overrideModifier != null || getInventoryDocumentLineItem() == null) {
            return getAllInventoryLocationModifiers();
        }
        // Copies the in-memory list first, so adding the document line's modifiers never alters
        // _locationModifiers. Example: two local modifiers plus one new on the line give a
        // three-element list.
        List<IInventoryLocationModifier> result = new ArrayList<>(_locationModifiers);
        result.addAll(getInventoryDocumentLineItem().getNewInventoryLocationModifiers());
        return result;
    }

    /** {@inheritDoc} The modifier that replaces this line's own movement. */
    public void setOverrideInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        // Passing null clears the override and makes the in-memory list visible again.
        _overrideModifier = argModifier;
    }

    /** {@inheritDoc} */
    public void addInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        // Adds to the in-memory list even while an override is set; such additions show only once
        // the override is cleared.
        _locationModifiers.add(argModifier);
    }

    /** {@inheritDoc} */
    public void removeInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        // List.remove by object removes only the first equal element, so a modifier added twice is
        // still present once.
        _locationModifiers.remove(argModifier);
    }
}
