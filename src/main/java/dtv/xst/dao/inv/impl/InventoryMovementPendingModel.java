/*
 * Models one pending inventory movement and its list of pending details, and adapts them to the
 * inventory-location-modifier contract, so stock-moving callers can treat the details as
 * modifiers. Adding or removing a modifier goes through the same MovementPendingDetails list that
 * getMovementPendingDetails reads, so both views agree. Quantity getters fall back in a chain when
 * a field is unset. The quantity to allocate falls back to the quantity needing reconciliation,
 * which falls back to the plain quantity. The currently reconciled quantity falls back to zero.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.HistoricalList;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;
import dtv.xst.dao.inv.IInventoryMovementPendingModel;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IInventoryMovementPending}.
 */
public class InventoryMovementPendingModel extends AbstractDataModelImpl implements IInventoryMovementPending, IInventoryMovementPendingModel {

    private static final long serialVersionUID = 1L;
    /**
     * Appends to the same MovementPendingDetails list that the location-modifier methods below
     * expose and cast into.
     */
    public void addInventoryMovementPendingDetail(IInventoryMovementPendingDetail argInventoryMovementPendingDetail) { addToList("MovementPendingDetails", argInventoryMovementPendingDetail, null); }
    public String getActionCode() { return getString("ACTION_CODE"); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public IInventoryTransactionDetail getInventoryTransactionDetail() { return getRelated("InventoryTransactionDetail"); }
    public List<IInventoryMovementPendingDetail> getMovementPendingDetails() { return getList("MovementPendingDetails"); }
    /** {@inheritDoc} A pending movement made by a sale or a shipment stores its quantity alone: all of it is to reconcile. */
    public BigDecimal getQuantityNeedingReconciled() {
        // A null here means the field was never set. Example: with QUANTITY 5 and no reconciled
        // amount stored, the method returns 5; with a stored 3 it returns 3, whatever QUANTITY is.
        BigDecimal value = getDecimal("QUANTITY_NEEDING_RECONCILED");
        return (value == null) ? getDecimal("QUANTITY") : value;
    }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public ISaleReturnLineItem getSaleLineItem() { return getRelated("SaleLineItem"); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void removeInventoryMovementPendingDetail(IInventoryMovementPendingDetail argInventoryMovementPendingDetail) { removeFromList("MovementPendingDetails", argInventoryMovementPendingDetail, null); }
    public void setActionCode(String argActionCode) { setValue("ACTION_CODE", argActionCode, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public void setReconciled(boolean argReconciled) { setValue("RECONCILED", argReconciled, null); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public IItem getItem() { return getRelated("Item"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public int getLineItemSequence() { return getIntValue("LINE_ITEM_SEQUENCE"); }
    /** {@inheritDoc} Until units are placed, what is to reconcile. */
    public BigDecimal getQuantityToAllocate() {
        // Chains through getQuantityNeedingReconciled rather than reading QUANTITY, so a stored
        // reconciliation amount wins. Example: with QUANTITY_TO_ALLOCATE unset,
        // QUANTITY_NEEDING_RECONCILED 2 and QUANTITY 5, this returns 2. With all three unset it
        // can still return null.
        BigDecimal value = getDecimal("QUANTITY_TO_ALLOCATE");
        return (value == null) ? getQuantityNeedingReconciled() : value;
    }
    /**
     * Setting null here restores the fallback in the getter above, since the getter only tests for
     * null.
     */
    public void setQuantityToAllocate(BigDecimal argQuantityToAllocate) { setValue("QUANTITY_TO_ALLOCATE", argQuantityToAllocate, null); }

    /** {@inheritDoc} The details of where its units came from (the reconciliations). */
    public List<? extends IInventoryLocationModifier> getAllInventoryLocationModifiers() {
        // No copy is made here; the caller gets whatever list getMovementPendingDetails returns,
        // typed as modifiers.
        return getMovementPendingDetails();
    }

    /** {@inheritDoc} The details added since it was read: the reconciliations not yet stored. */
    public List<? extends IInventoryLocationModifier> getNewInventoryLocationModifiers() {
        // The cast requires the details list to be a HistoricalList. Any other List implementation
        // makes this line throw ClassCastException.
        return ((HistoricalList<IInventoryMovementPendingDetail>) getMovementPendingDetails()).getAddedItems();
    }

    /** {@inheritDoc} The modifier is a detail of this pending movement. */
    public void addInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        // The cast throws ClassCastException for a modifier that is not an
        // IInventoryMovementPendingDetail, so only detail objects may be passed.
        addInventoryMovementPendingDetail((IInventoryMovementPendingDetail) argModifier);
    }

    /** {@inheritDoc} */
    public void removeInventoryLocationModifier(IInventoryLocationModifier argModifier) {
        // Same cast rule as the add: a modifier of any other type throws ClassCastException.
        removeInventoryMovementPendingDetail((IInventoryMovementPendingDetail) argModifier);
    }

    /** {@inheritDoc} Kept in memory: 0 until units are reconciled in this session. */
    public BigDecimal getQuantityCurrentlyReconciled() {
        BigDecimal value = getDecimal("QUANTITY_CURRENTLY_RECONCILED");
        // Defaulting to ZERO lets callers add to this value without a null check. Example:
        // reconciling 2 units first gives 0 + 2 = 2.
        return (value == null) ? BigDecimal.ZERO : value;
    }

    /** {@inheritDoc} Kept in memory, like its getter. */
    public void setQuantityCurrentlyReconciled(BigDecimal argQuantityCurrentlyReconciled) { setValue("QUANTITY_CURRENTLY_RECONCILED", argQuantityCurrentlyReconciled, SET_QUANTITYCURRENTLYRECONCILED); }
}
