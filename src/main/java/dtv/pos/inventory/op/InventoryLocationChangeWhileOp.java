package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

/**
 * Loop op for changing the inventory locations of the current line item. It does not apply to
 * return lines, and once the loop completes, the location modifiers that existed before the loop
 * started are removed from the line item.
 */
public class InventoryLocationChangeWhileOp extends InventoryLocationWhileOp {

    /**
     * Adds the return-line exclusion on top of the parent's inventoried-item check.
     */
    @Override
    public boolean isOperationApplicable() {
        if (!super.isOperationApplicable()) {
            return false;
        }

        IInventoriedLineItem lineItem =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // Return lines are not prompted for a location change.
        if (lineItem instanceof ISaleReturnLineItem
                && ((ISaleReturnLineItem) lineItem).getReturn()) {
            return false;
        }

        return true;
    }

    @SuppressWarnings("rawtypes")
    protected void handleCompletedState(IXstEvent argEvent) {
        IInventoriedLineItem lineItem =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // Removes the modifiers present when the loop started, so only those added during the loop
        // remain. This requires the loop's initial state to have run.
        for (IInventoryLocationModifier before : getModifiersBeforeIteration()) {
            lineItem.removeInventoryLocationModifier(before);
        }
    }
}
