/*
 * Stores in scope the pending movement item to reconcile. It takes the item from the event data
 * when that data is one, and otherwise from the first selected row of the station's pending
 * movement model.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryMovementPending;

import java.util.List;

public class SetItemToReconcileOp
    extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryMovementPending item = null;
        // An event that carries a pending item takes precedence over the list selection.
        if (argEvent.getData() instanceof IInventoryMovementPending) {
            item = (IInventoryMovementPending) argEvent.getData();
        }
        else {
            InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) ((IModeController) _modeProvider.get())
                    .getStationModel().getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);
            List<Object> selections = model.getSelectedElements();
            // Only the first selection is used, and an empty selection makes get(0) throw
            // IndexOutOfBoundsException.
            item = (IInventoryMovementPending) selections.get(0);
        }
        setScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM, item);
        return HELPER.completeResponse();
    }
}
