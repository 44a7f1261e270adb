/*
 * Shows the original-transaction detail form for a pending inventory movement in two passes over
 * the same operation. The first call, with no operation state, picks the movement from the event
 * data or from the first selection in the pending-movement edit model. It then shows the form and
 * records a state, so the call that follows simply completes.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.inv.IInventoryMovementPending;

import java.util.List;

/**
 * Gets and displays the details for an Inventory Movement Pending
 */
public class ViewMovementPendingDetailOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IOpState opState = getOpState();

        IOpResponse response = null;

        IInventoryMovementPending item = null;

        // A missing op state marks the first call, before the detail form has been shown.
        if (opState == null) {
            // A movement passed in the event is used directly; otherwise the station model's
            // current selection is used.
            if (argEvent.getData() instanceof IInventoryMovementPending) {
                item = (IInventoryMovementPending) argEvent.getData();
            } else {
                InventoryMovementPendingEditModel model =
                    (InventoryMovementPendingEditModel) ((IModeController) _modeProvider.get()).getStationModel()
                        .getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);

                List<Object> selections = model.getSelectedElements();

                // Only the first selected element is shown, so the selection must hold at least
                // one pending movement.
                item = (IInventoryMovementPending) selections.get(0);
            }

            MovementPendingOriginalTransDetailModel detailModel = new MovementPendingOriginalTransDetailModel(item);

            response = HELPER.getShowFormResponse("MOVEMENT_PENDING_ORIGINAL_TRANS_DETAIL", detailModel,
                    DataActionGroupKey.DEFAULT, true);
            // Recording this state makes the next call, made after the form, take the completing
            // branch.
            setOpState(new OpState("SHOWING_DETAIL"));
        } else {

            // The detail form is read-only here, so returning from it only completes the
            // operation.
            response = HELPER.completeResponse();
        }

        return response;
    }
}
