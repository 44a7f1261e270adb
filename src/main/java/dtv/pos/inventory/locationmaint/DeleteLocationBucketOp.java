/*
 * Removes the selected bucket from the selected location after a confirmation prompt. The prompt
 * text is filled with the bucket's name and the location's name. Both come from scope values that
 * EditInventoryLocationOp sets before it chains here.
 */
package dtv.pos.inventory.locationmaint;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;

/**
 * This operation will remove a bucket from a particular inventory location.
 * 
 */
@SuppressWarnings("serial")
public class DeleteLocationBucketOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "DELETE_INVENTORY_LOCATION_BUCKET";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        IInventoryLocationBucket locBucket = (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET);

        // The bucket is only removed from the location object; nothing in this op persists the
        // change.
        location.removeInventoryLocationBucket(locBucket);

        return HELPER.completeResponse();
    }

    /**
     * Returns the bucket name and the location name as prompt arguments.
     * 
     * @param argEvent
     * @return The prompt args
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        IInventoryLocationBucket locBucket = (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET);

        IFormattable locationName = _formattables.getSimpleFormattable(location.getName());
        IFormattable bucketName = _formattables.getSimpleFormattable(locBucket.getInventoryBucket().getName());

        // The bucket name comes first and the location name second, so the prompt's first
        // placeholder gets the bucket.
        return new IFormattable[] { bucketName, locationName };
    }

}
