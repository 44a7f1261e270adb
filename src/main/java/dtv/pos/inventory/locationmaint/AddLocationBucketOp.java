/*
 * Adds a bucket to the selected location. createModel builds an empty location bucket keyed only
 * by organization and retail location, and opens the bucket form in creating mode. When the form
 * responds, that bucket is attached to the selected location before the base form handling runs.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.InventoryLocationBucketId;

/**
 * This op will add a new inventory location bucket to a given inventory
 * location.
 * 
 */
@SuppressWarnings("serial")
public class AddLocationBucketOp extends AbstractFormOp<InvLocBucketMaintModel> {

    /**
     * Set in createModel and read in handleFormResponse, so the model must be built before the
     * form responds.
     */
    private IInventoryLocationBucket _locBucket;

    @Override
    protected InvLocBucketMaintModel createModel() {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);

        InventoryLocationBucketId id = new InventoryLocationBucketId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId((long) _stationState.getRetailLocationId());
        // The bucket id stays unset here; InvLocBucketMaintModel.commitChanges is what writes it
        // from the chosen bucket.
        _locBucket = (IInventoryLocationBucket) DataFactory.createObject(id, IInventoryLocationBucket.class);
        return new InvLocBucketMaintModel(location, _locBucket, true);
    }

    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATION_BUCKET_MAINTENANCE";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        // The bucket is only added to the location object in memory; nothing in this op persists
        // it.
        location.addInventoryLocationBucket(_locBucket);
        return super.handleFormResponse(argEvent);
    }
}
