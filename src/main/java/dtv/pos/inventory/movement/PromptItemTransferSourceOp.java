/*
 * Reuses the location and bucket prompt for item transfers. Once the form is answered, it stores
 * the chosen inventory location and bucket as the transfer source in scoped values, then lets the
 * parent handle the response.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.InventoryLocationBucketSelectionModel;
import dtv.pos.inventory.lookup.PromptInventoryLocationBucketOp;

public class PromptItemTransferSourceOp extends PromptInventoryLocationBucketOp {

    /* (non-Javadoc)
     * @see dtv.pos.inventory.lookup.PromptInventoryLocationBucketOp#handleFormResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        InventoryLocationBucketSelectionModel model = (InventoryLocationBucketSelectionModel) getModel();

        setScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION, model.getInventoryLocation());
        // MatchItemAgainstSourceLocationOp later reads this bucket to search the source location
        // for an item that is not yet on the transfer list.
        setScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET, model.getBucket());

        return super.handleFormResponse(argEvent);
    }
}
