/*
 * Marks each pending movement item in the station's pending movement model as reconciled once its
 * reconciled quantity matches the quantity that needs reconciling.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryMovementPending;

import java.util.List;

public class UpdateReconciledStatusesOp
    extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) ((IModeController) _modeProvider.get())
                .getStationModel().getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);
        List<IInventoryMovementPending> items = model.getPendingItems();

        for (IInventoryMovementPending item : items) {
            // Items that do not match keep their flag, so this op never sets an item back to
            // unreconciled. For example, an item needing 4 with 3 reconciled is left as it is,
            // while 4 and 4 is marked.
            if (NumberUtils.equivalent(item.getQuantityNeedingReconciled(), item.getQuantityCurrentlyReconciled())) {
                item.setReconciled(true);
            }
        }
        return HELPER.completeResponse();
    }
}
