/*
 * Runs a form that collects an inventory location and bucket, passing the availabilityCode and
 * formMessage parameters into the selection model it builds. On the form response it stores the
 * chosen location and bucket ids as scoped values, calls the subclass hook, and completes. The ids
 * are stored before the hook is called, so they are already set while it runs.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Op used to collect optional input to identify a Inventory Location and Inventory Bucket
 */
public abstract class AbstractPromptInventoryLocationBucketOp
extends AbstractFormOp<InventoryLocationBucketSelectionModel> {

    /**
     * Stays null unless the availabilityCode parameter is supplied; it is passed unchanged to the
     * model.
     */
    private String availabilityCode_ = null;

    /**
     * Default message key, replaced by the formMessage parameter.
     */
    private String formMessage_ = "_inventoryLocationBucketSelectionMsg";

    @Override    
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively; any other name is passed to the superclass.
        if ("availabilityCode".equalsIgnoreCase(argName)) {
            availabilityCode_ = argValue;
        } else if ("formMessage".equalsIgnoreCase(argName)) {
            formMessage_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * This abstract operation should implement any handling of the selected location
     * 
     * @param argEvent triggering event
     */
    protected abstract void processLocationBucketSelection(IXstEvent argEvent);

    @Override
    protected InventoryLocationBucketSelectionModel createModel() {
        InventoryLocationBucketSelectionModel model =
                new InventoryLocationBucketSelectionModel(formMessage_, availabilityCode_);
        return model;
    }

    protected String getFormKey() {
        return "INVENTORY_LOCATION_BUCKET_SELECTION";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {

        InventoryLocationBucketSelectionModel model = getModel();

        // Reads the location and bucket from the model, so both must be set when the form response
        // arrives.
        setScopedValue(ValueKeys.SELECTED_INV_LOC_ID, model.getInventoryLocation().getLocationId());
        setScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID, model.getBucket().getInventoryBucket().getBucketId());

        processLocationBucketSelection(argEvent);

        return HELPER.completeResponse();
    }
}
