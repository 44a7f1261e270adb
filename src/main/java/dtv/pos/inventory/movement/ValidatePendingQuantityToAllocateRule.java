/*
 * Supplies the base quantity-to-allocate rule with the quantity to allocate, taken from the
 * pending movement selected in scope.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.validation.ValidateQuantityToAllocateRule;
import dtv.xst.dao.inv.IInventoryMovementPending;

import java.math.BigDecimal;

/**
 * Validates the quantity to allocate for the selected pending inventory movement
 */
public class ValidatePendingQuantityToAllocateRule extends ValidateQuantityToAllocateRule {

    /**
     * The base rule calls this method to get the quantity it checks.
     */
    @Override
    public BigDecimal getQuantityToAllocate() {

        IInventoryMovementPending item = (IInventoryMovementPending)
                getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        return item.getQuantityToAllocate();
    }

}
