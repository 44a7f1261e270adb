/*
 * Adapts location selection to the reconcile flow. It reads the selected pending movement from a
 * scoped value and takes the bucket from the first pipe-separated part of its action code. The
 * selection model it builds is limited to the quantity still unreconciled. The initial state shows
 * the form directly, pre-selecting the location when only one is valid.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.pos.inventory.op.DetermineInventoryLocationOp;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.itm.IItem;

import java.util.List;

/**
 * Gathers the location info when in the reconcile Pending flow.
 */
public class DetermineReconcileInventoryLocationOp extends DetermineInventoryLocationOp {
    @Override
    protected InventoryLocationSelectionModel createModel() {

        IInventoryMovementPending pending = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        IItem item = pending.getItem();

        // The quantity passed is the remainder still to reconcile, for example 10 needing
        // reconciliation with 4 already reconciled gives 6.
        InventoryLocationSelectionModel model = new InventoryLocationSelectionModel(item,
                getBucketId(), _selectionRequired, true, (pending.getQuantityNeedingReconciled()
                        .subtract(pending.getQuantityCurrentlyReconciled())));
        return model;
    }

    @Override
    protected String getBucketId() {

        IInventoryMovementPending invPending = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        // The regex "[|]" matches a literal pipe, so "A|B" yields bucket "A", and an action code
        // without a pipe yields the whole code.
        String[] buckets = invPending.getActionCode().split("[|]");

        return buckets[0];
    }

    @Override
    protected IOpResponse handleInitialState() {

        IInventoryMovementPending lineItem = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        String[] buckets = lineItem.getActionCode().split("[|]");

        // The bucket is stored in the inherited field before getModel is called below.
        _bucketId = buckets[0];
        // The operation state is moved to AFTER_REQUEST before the form response is returned.
        setOpState(AFTER_REQUEST);
        List<?> list = ((InventoryLocationSelectionModel) getModel()).getEnumeratedPossibleValues("validLocation");

        // With exactly one valid location it is filled in ahead of time; with none or several the
        // user chooses.
        if (list.size() == 1) {// Automatically select the locationId so it is pre-populated.
            ((InventoryLocationSelectionModel) getModel()).setValue("validLocation", list.get(0));
        }

        return HELPER.getShowFormResponse(getFormKey(), getModel(), getActionGroupKey(),
                isEditable());
    }
}
