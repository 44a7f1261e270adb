/*
 * Starts an item transfer by building a transfer list model and recording on it the source and
 * destination locations and buckets already held in scope. It then registers the model with the
 * station model under the transfer key and makes the transfer detail form primary.
 * SearchTransferItemOp and PromptTransferItemScanOp later read this model back from the station by
 * the same key.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.ListEditModelFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;

import javax.inject.Inject;

public class SetupItemTransferOp
    extends Operation {

    @Inject
    private ListEditModelFactory _listEditModelFactory;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryLocation fromLocation =
                (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION);
        IInventoryLocationBucket fromBucket =
                (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET);
        IInventoryLocation toLocation = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        IInventoryLocationBucket toBucket =
                (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET);

        // The four scoped values are copied onto the model as they are, and none is checked here.
        // ValidateItemTransferDestinationRule is the shown check that the source and destination
        // buckets differ.
        InventoryItemTransferModel model = (InventoryItemTransferModel) _listEditModelFactory.createListModel(ModelKeys.INVENTORY_ITEM_TRANSFER);
        model.setFromLocation(fromLocation);
        model.setFromBucket(fromBucket);
        model.setToLocation(toLocation);
        model.setToBucket(toBucket);
        IStationModel sm = _modeProvider.get().getStationModel();
        // Sets the same primary form key that PromptTransferItemScanOp sets and shows.
        sm.setPrimaryFormModelKey("INVENTORY_ITEM_TRANSFER_DETAIL");
        sm.setListModel(ModelKeys.INVENTORY_ITEM_TRANSFER, model);
        return HELPER.completeResponse();
    }
}
