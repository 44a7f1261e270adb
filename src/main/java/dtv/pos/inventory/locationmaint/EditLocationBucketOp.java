/*
 * Opens the selected bucket of the selected location in the bucket form in non-creating mode,
 * where the bucket is fixed and the tracking method can be changed. On response the model is
 * committed, which copies the chosen bucket and tracking method onto the location bucket. The base
 * form handling then runs.
 */
package dtv.pos.inventory.locationmaint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;

/**
 * This operation will load up a location bucket and allow the user to view or
 * edit the information.
 * 
 */
@SuppressWarnings("serial")
public class EditLocationBucketOp extends AbstractFormOp<InvLocBucketMaintModel> {

    @Override
    protected InvLocBucketMaintModel createModel() {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        IInventoryLocationBucket locBucket = (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET);

        // Both scope values are read unchecked, so EditInventoryLocationOp must set them before
        // chaining here.
        InvLocBucketMaintModel model = new InvLocBucketMaintModel(location, locBucket, false);
        return model;
    }

    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATION_BUCKET_MAINTENANCE";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ((InvLocBucketMaintModel) getModel()).commitChanges();

        return super.handleFormResponse(argEvent);
    }
}
