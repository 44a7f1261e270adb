/*
 * Gives the inherited serial-number prompt the source location and bucket chosen for the transfer.
 * It runs only when the current item is serialized.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.op.AbstractPromptForSerialNumberOp;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.itm.IItem;

public class PromptTransferItemSerialNumberOp
    extends AbstractPromptForSerialNumberOp {

    @Override
    public String getBucketId() {
        // Uses the source bucket, not the destination, and needs a source bucket in scope.
        return ((IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET))
                .getBucketId();
    }

    @Override
    public String getDefaultPromptKey() {
        return "ITEM_TRANSFER_SERIAL_NUMBER";
    }

    @Override
    public String getLocationId() {
        // Uses the source location, matching the source bucket used for the bucket ID.
        return ((IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION)).getLocationId();
    }

    /**
     * {@inheritDoc}<br>
     * Overridden to only run for serialized items.
     */
    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // With no current item the op is not applicable, so it is skipped instead of failing.
        if (item == null) {
            return false;
        }
        return item.getSerializedItem();
    }
}
