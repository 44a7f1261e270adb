/*
 * Takes the row chosen in the selection prompt, casts it to a pending inventory movement and
 * stores it in scope, where InventoryLocationMovementChangeWhileOp reads it.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.inv.IInventoryMovementPending;

public class GetSelectedMovementItemOp
    extends GetSelectedItemOp {

    // --------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any selected value of another type throws a ClassCastException here.
        IInventoryMovementPending selected = (IInventoryMovementPending) getSelectedValue(argEvent);
        setScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM, selected);
        return HELPER.completeResponse();
    }
}
