/*
 * Makes the reconcile serial-number validation apply only when the selected pending movement has
 * an item and that item is serialized.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.xst.dao.inv.IInventoryMovementPending;

/**
 * Applies only when the item of the selected pending movement is serialized
 */
public class ValidateReconcileSerialNumberOp extends ValidationWithoutPromptOp {

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IInventoryMovementPending lineItem = (IInventoryMovementPending)
                getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        // The null check comes first, so a pending movement with no item makes the operation not
        // applicable.
        if (lineItem.getItem() != null && lineItem.getItem().getSerializedItem()) {
            applicable = true;
        }
        return applicable;
    }

}
