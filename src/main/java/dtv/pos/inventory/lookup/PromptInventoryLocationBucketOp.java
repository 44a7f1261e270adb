/*
 * Shows an inventory location and bucket selection form and, when it is answered, copies the
 * chosen location and bucket from the model into scope and completes. The availabilityCode and
 * formMessage parameters, matched case-insensitively, feed the model's constructor, so they only
 * take effect if set before createModel runs.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptInventoryLocationBucketOp extends AbstractFormOp<InventoryLocationBucketSelectionModel> {
    private String availabilityCode_ = null;
    /**
     * Default message key used when no formMessage parameter is given.
     */
    private String formMessage_ = "_inventoryLocationBucketSelectionMsg";

    public PromptInventoryLocationBucketOp() {
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("availabilityCode".equalsIgnoreCase(argName)) {
            availabilityCode_ = argValue;
        } else if ("formMessage".equalsIgnoreCase(argName)) {
            formMessage_ = argValue;
        } else {
            // Any other parameter name goes to the superclass unchanged.
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected InventoryLocationBucketSelectionModel createModel() {
        return new InventoryLocationBucketSelectionModel(formMessage_, availabilityCode_);
    }

    protected String getFormKey() {
        return "INVENTORY_LOCATION_BUCKET_SELECTION";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        InventoryLocationBucketSelectionModel model = (InventoryLocationBucketSelectionModel) getModel();

        // Values are copied as the model holds them after the response; no check is made that a
        // location or bucket was chosen.
        setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION, model.getInventoryLocation());
        setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET, model.getBucket());

        return HELPER.completeResponse();
    }


}
