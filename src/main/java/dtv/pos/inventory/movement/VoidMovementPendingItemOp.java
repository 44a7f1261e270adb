/*
 * Voids the pending movement selected in scope and takes it out of the pending-movement edit
 * model. Its reconciled quantity is set to zero, it is marked void and registered to be persisted.
 * Details added since the movement's detail list was loaded are removed, then every matching entry
 * is dropped from the model's pending list and the list display is refreshed.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.HistoricalList;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Voids the selected pending movement item, discards its newly added details and removes it from the pending list
 */
public class VoidMovementPendingItemOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryMovementPending pending =
                (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel)
                ((IModeController) _modeProvider.get()).getStationModel()
                        .getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);

        List<IInventoryMovementPending> pendingList = model.getPendingItems();

        // The details are cast to HistoricalList so they can be compared with the list as first
        // loaded.
        HistoricalList<IInventoryMovementPendingDetail> details =
                (HistoricalList) pending.getMovementPendingDetails();

        List<IInventoryMovementPendingDetail> detailsToRemove = new ArrayList<>();

        //Clear what we've reconciled
        pending.setQuantityCurrentlyReconciled(BigDecimal.ZERO);

        pending.setVoid(true);

        // The voided movement is registered for persistence with the current transaction.
        TransactionHelper.addPersistable(pending);

        // Details to drop are gathered first and removed afterward, so the detail list is not
        // changed while it is being iterated.
        for (IInventoryMovementPendingDetail detail : details) {
            // A detail not in the original list was added after loading, so it is discarded
            // instead of saved.
            if (!details.getOriginalList().contains(detail)) {
                detailsToRemove.add(detail);
            }
        }

        for (IInventoryMovementPendingDetail remove : detailsToRemove) {
            pending.removeInventoryMovementPendingDetail(remove);
        }

        // The iterator removes every list entry equal to the voided movement, not just the first
        // one.
        Iterator<IInventoryMovementPending> iter = pendingList.iterator();
        while (iter.hasNext()) {
            if (iter.next().equals(pending)) {
                iter.remove();
            }
        }

        // Refreshing the model keeps the displayed list in step with the pending list that was
        // changed.
        model.updateListItems();

        return HELPER.completeResponse();
    }

}
