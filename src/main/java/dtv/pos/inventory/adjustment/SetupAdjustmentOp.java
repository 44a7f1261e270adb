package dtv.pos.inventory.adjustment;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * This Operation prepares for the Inventory Document that will hold Adjustments.
 *
 */

@SuppressWarnings("serial")
public class SetupAdjustmentOp extends Operation {

    @Inject
    private InventoryHelper _inventoryHelper;

    /**
     * Create a blank Inventory Document to hold the Inventory Adjustments. Store the Document in
     * the appropriate ListEditModel - {@link InventoryAdjustmentListEditModel}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryDocument invDocument =
                _inventoryHelper.makeInventoryAdjustmentDocument(_transDateProvider, null,
                        _stationState.getRetailLocationId());
        // Later operations read the document from CURRENT_INV_DOC. Saving and reporting depend on
        // it being in scope.
        setScopedValue(ValueKeys.CURRENT_INV_DOC, invDocument);

        InventoryAdjustmentListEditModel model =
                (InventoryAdjustmentListEditModel) ((IModeController) _modeProvider.get()).getStationModel()
                        .getModel(ModelKeys.INVENTORY_ADJUSTMENT);

        // Temp state starts before the model receives the document. Later steps set temp counts
        // and statuses on it.
        invDocument.startTemp();
        model.setInventoryDocument(invDocument);

        return HELPER.completeResponse();
    }
}
