/*
 * Provides what the line types in this package share: the line key (organization, location,
 * business date, workstation, transaction sequence, line sequence), type and status codes, a void
 * flag with reason, begin and end timestamps, a log sequence, and links to the parent transaction,
 * notes and typed properties. Deal, exchange and sale/return lines extend it. The inventory
 * methods at the end work on the list named RetailInventoryLocationModifiers, which exchange and
 * sale/return lines also expose through their own getters, so both routes share one list.
 * getTransactionDate prefers the parent transaction's dates over the line's own.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IInventoryLocationModifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IRetailTransactionLineItem}.
 */
public class RetailTransactionLineItemModel extends AbstractDataModelWithPropertyImpl<IRetailTransactionLineItemProperty> implements IRetailTransactionLineItem {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    public String getLineItemTypeCode() { return getString("LINE_ITEM_TYPE_CODE"); }
    public void setLineItemTypeCode(String argLineItemTypeCode) { setValue("LINE_ITEM_TYPE_CODE", argLineItemTypeCode, null); }
    public String getLineItemStatusCode() { return getString("LINE_ITEM_STATUS_CODE"); }
    public void setLineItemStatusCode(String argLineItemStatusCode) { setValue("LINE_ITEM_STATUS_CODE", argLineItemStatusCode, null); }
    /**
     * RetailTransactionModel.getInventoriedLineItems leaves out any line for which this returns
     * true.
     */
    public boolean getVoid() { return getBooleanValue("VOID"); }
    /**
     * Unlike the other setters in this class, this one passes SET_VOID rather than null as the
     * third argument of setValue.
     */
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, SET_VOID); }
    public String getVoidLineItemReasonCode() { return getString("VOID_LINE_ITEM_REASON_CODE"); }
    public void setVoidLineItemReasonCode(String argVoidLineItemReasonCode) { setValue("VOID_LINE_ITEM_REASON_CODE", argVoidLineItemReasonCode, null); }
    public Date getBeginDateTimestamp() { return getDate("BEGIN_DATE_TIMESTAMP"); }
    public void setBeginDateTimestamp(Date argBeginDateTimestamp) { setValue("BEGIN_DATE_TIMESTAMP", argBeginDateTimestamp, null); }
    public Date getEndDateTimestamp() { return getDate("END_DATE_TIMESTAMP"); }
    public void setEndDateTimestamp(Date argEndDateTimestamp) { setValue("END_DATE_TIMESTAMP", argEndDateTimestamp, null); }
    public int getTLogSequence() { return getIntValue("T_LOG_SEQUENCE"); }
    public void setTLogSequence(int argTLogSequence) { setValue("T_LOG_SEQUENCE", argTLogSequence, null); }
    public IPosTransaction getParentTransaction() { return getRelated("ParentTransaction"); }
    public void setParentTransaction(IPosTransaction argParentTransaction) { setRelated("ParentTransaction", argParentTransaction, null); }
    /**
     * Properties are kept in a list named Properties and are added or removed one at a time; this
     * class has no getter or setter for the whole list.
     */
    public void addRetailTransactionLineItemProperty(IRetailTransactionLineItemProperty argRetailTransactionLineItemProperty) { addToList("Properties", argRetailTransactionLineItemProperty, null); }
    public void removeRetailTransactionLineItemProperty(IRetailTransactionLineItemProperty argRetailTransactionLineItemProperty) { removeFromList("Properties", argRetailTransactionLineItemProperty, null); }
    /**
     * Each RetailTransactionLineItemNotesModel in this list points back through a ParentLine typed
     * as ISaleReturnLineItem.
     */
    public List<IRetailTransactionLineItemNotes> getLineItemNotes() { return getList("LineItemNotes"); }
    public void setLineItemNotes(List<IRetailTransactionLineItemNotes> argLineItemNotes) { setList("LineItemNotes", argLineItemNotes, null); }
    public void addRetailTransactionLineItemNotes(IRetailTransactionLineItemNotes argRetailTransactionLineItemNotes) { addToList("LineItemNotes", argRetailTransactionLineItemNotes, null); }
    public void removeRetailTransactionLineItemNotes(IRetailTransactionLineItemNotes argRetailTransactionLineItemNotes) { removeFromList("LineItemNotes", argRetailTransactionLineItemNotes, null); }

    /** {@inheritDoc} The line's sequence in its transaction. */
    public int getLineItemSequence() {
        // Returns the same stored value as getRetailTransactionLineItemSequence, so the two never
        // differ.
        return getRetailTransactionLineItemSequence();
    }

    /** {@inheritDoc} The parent transaction's date, else its business date, else this line's business date. */
    public Date getTransactionDate() {
        // Example: a parent with a transaction date gives that date. A parent whose transaction
        // date is null gives its business date, which may itself be null. With no parent, the
        // line's own BUSINESS_DATE is returned. The parent's getTransactionDate is called twice on
        // the first path.
        IPosTransaction parent = getParentTransaction();
        if (parent != null) {
            return (parent.getTransactionDate() != null) ? parent.getTransactionDate() : parent.getBusinessDate();
        }
        return getBusinessDate();
    }

    /**
     * The location modifiers of a line that moves inventory (a sale or an exchange line).
     * @return the line's location modifiers
     */
    public List<IInventoryLocationModifier> getAllInventoryLocationModifiers() {
        // A new ArrayList is built from the stored list, so callers can add to or remove from the
        // result without changing the line's list; the modifier objects themselves are shared.
        return new ArrayList<IInventoryLocationModifier>(getList("RetailInventoryLocationModifiers"));
    }

    /**
     * The location modifiers of a line that moves inventory that are not void.
     * @return the modifiers that are not void
     */
    public List<IInventoryLocationModifier> getNewInventoryLocationModifiers() {
        List<IInventoryLocationModifier> result = new ArrayList<>();
        // The explicit type argument makes getList yield IRetailInventoryLocationModifier, whose
        // getVoid drives the filter, and the stored order is kept. Example: modifiers A (void), B
        // and C give [B, C]; an empty list gives an empty result.
        for (IRetailInventoryLocationModifier mod : this.<IRetailInventoryLocationModifier>getList("RetailInventoryLocationModifiers")) {
            if (!mod.getVoid()) {
                result.add(mod);
            }
        }
        return result;
    }

    /**
     * Adds a location modifier to a line that moves inventory.
     * @param argInventoryLocationModifier a line's modifier (IRetailInventoryLocationModifier)
     */
    public void addInventoryLocationModifier(IInventoryLocationModifier argInventoryLocationModifier) {
        // The cast means a modifier that is not an IRetailInventoryLocationModifier fails with a
        // ClassCastException before anything is added.
        addToList("RetailInventoryLocationModifiers", (IRetailInventoryLocationModifier) argInventoryLocationModifier, null);
    }

    /**
     * Removes a location modifier from a line that moves inventory.
     * @param argInventoryLocationModifier the modifier
     */
    public void removeInventoryLocationModifier(IInventoryLocationModifier argInventoryLocationModifier) {
        // No cast is applied here, unlike in the add, so the modifier reaches removeFromList as
        // given.
        removeFromList("RetailInventoryLocationModifiers", argInventoryLocationModifier, null);
    }
}
