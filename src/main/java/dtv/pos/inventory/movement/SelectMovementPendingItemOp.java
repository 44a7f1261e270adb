/*
 * Gives the inherited selection logic the pending movement item stored in scope.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;

public class SelectMovementPendingItemOp
    extends AbstractSelectItemOp {

    @Override
    protected Object getItem() {
        return getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
    }
}
