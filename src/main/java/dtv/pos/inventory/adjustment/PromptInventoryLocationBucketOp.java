/*
 * Copies the location and bucket chosen in the base selection prompt into the adjustment list
 * model. Later adjustment steps can then read them from that model.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.inventory.lookup.AbstractPromptInventoryLocationBucketOp;
import dtv.pos.inventory.lookup.InventoryLocationBucketSelectionModel;

/**
 * This Operation is a wrapper for
 * {@link dtv.pos.inventory.lookup.AbstractPromptInventoryLocationBucketOp}.
 */
@SuppressWarnings("serial")
public class PromptInventoryLocationBucketOp extends AbstractPromptInventoryLocationBucketOp {

    @Override
    protected void processLocationBucketSelection(IXstEvent argEvent) {

        // The adjustment model is looked up from the station model on each call rather than kept
        // in a field.
        InventoryAdjustmentListEditModel adjustmentModel = (InventoryAdjustmentListEditModel)((IModeController) _modeProvider.get())
                .getStationModel().getModel(ModelKeys.INVENTORY_ADJUSTMENT);
        InventoryLocationBucketSelectionModel selectionModel =
                (InventoryLocationBucketSelectionModel) getModel();

        adjustmentModel.setInventoryLocation(selectionModel.getInventoryLocation());
        // The selection model's bucket is a wrapper, so the inventory bucket is taken from it
        // before storing.
        adjustmentModel.setInventoryBucket(selectionModel.getBucket().getInventoryBucket());
    }
}
