/*
 * Drives the inventory location maintenance form, which opens read-only and switches to edit mode
 * on EDIT. Each change to _isEditable is copied into the ALLOW_INVENTORY_LOCATION_EDIT scope
 * value, which the visibility rule reads. handleDataAction handles the cancel prompt and its
 * answer, and chains to the bucket ops after validating. For edit and delete it first stores the
 * target bucket in scope. Saving commits the model, sets up a new location's id and transfer
 * availabilities, copies the name and active flag, persists the location and returns to view mode.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationAvailability;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.InventoryLocationAvailabilityId;

@SuppressWarnings("serial")
public class EditInventoryLocationOp extends AbstractFormOp<InventoryLocationMaintenanceModel> {

    /**
     * Set while the cancel prompt is showing, so handleDataAction treats the next action as the
     * answer to that prompt.
     */
    protected static final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");
    /**
     * Each key's text is also used as the name of the op chain that handleDataAction runs for it.
     */
    public static final IXstDataActionKey ADD_INVENTORY_LOCATION_BUCKET = XstDataActionKey
            .valueOf("ADD_INVENTORY_LOCATION_BUCKET");
    public static final IXstDataActionKey EDIT_INVENTORY_LOCATION_BUCKET = XstDataActionKey
            .valueOf("EDIT_INVENTORY_LOCATION_BUCKET");
    public static final IXstDataActionKey DELETE_INVENTORY_LOCATION_BUCKET = XstDataActionKey
            .valueOf("DELETE_INVENTORY_LOCATION_BUCKET");
    private static final IXstDataActionKey VIEW_INVENTORY_LOCATION_BUCKETS = XstDataActionKey
            .valueOf("VIEW_INVENTORY_LOCATION_BUCKETS");
    /**
     * Starts false, so an existing location opens in view mode. EDIT sets it true; a yes to the
     * cancel prompt and a save set it false.
     */
    private boolean _isEditable;

    @Override
    protected InventoryLocationMaintenanceModel createModel() {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        InventoryLocationMaintenanceModel model = new InventoryLocationMaintenanceModel(location, false);
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // The action group, and so the set of buttons offered, follows the edit flag.
        return _isEditable ? DataActionGroupKey.EDIT : DataActionGroupKey.VIEW;
    }

    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATION_MAINTENANCE";
    }

    @Override
    protected IOpResponse getFormValidityResponse(InventoryLocationMaintenanceModel argModel) {
        // The base validation is checked first; the bucket check runs only if that passed.
        IOpResponse response = super.getFormValidityResponse(argModel);
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);

        if (response != null) {
            return response;
        }
        // A location must have at least one bucket. With none, the op enters VALIDATION_ERROR and
        // shows FIELD_VALIDATION_FAILED with the no-buckets message.
        if (location.getInventoryLocationBuckets().isEmpty()) {
            setOpState(VALIDATION_ERROR);
            IFormattable arg = _formattables.getTranslatable("_inventoryLocationMaintNoBuckets");
            return HELPER.getPromptResponse("FIELD_VALIDATION_FAILED", arg);
        }
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            InventoryLocationMaintenanceModel model = (InventoryLocationMaintenanceModel) getModel();
            // A yes discards the edits and leaves edit mode. A new location has nothing saved to
            // fall back to, so the op completes; any other case shows the form again.
            if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
                model.revertChanges();
                _isEditable = false;
                setScopedValue(ValueKeys.ALLOW_INVENTORY_LOCATION_EDIT, isEditable());
                if (model.isNewLocation()) {
                    return HELPER.completeResponse();
                }
            }
            return handleDisplayAgain();
        }
        else if (FormConstants.ABORT_CHANGES.equals(argAction.getActionKey())) {
            setOpState(LOSE_CHANGES_PROMPT);
            return HELPER.getPromptResponse("INVENTORY_LOCATION_MAINTENANCE_CANCEL");
        }
        else if (FormConstants.EDIT.equals(argAction.getActionKey())) {
            _isEditable = true;
            setScopedValue(ValueKeys.ALLOW_INVENTORY_LOCATION_EDIT, isEditable());
            return handleDisplayAgain();
        }
        else if (ADD_INVENTORY_LOCATION_BUCKET.equals(argAction.getActionKey())
                || VIEW_INVENTORY_LOCATION_BUCKETS.equals(argAction.getActionKey())) {
            // Only the base validation is used here, not the bucket count check, so a location
            // with no buckets can still reach the add-bucket chain.
            IOpResponse response = super.getFormValidityResponse((InventoryLocationMaintenanceModel) getModel());
            if (response == null) {
                // The current edit flag is copied to scope before chaining, so the bucket screens
                // see whether editing is allowed.
                setScopedValue(ValueKeys.ALLOW_INVENTORY_LOCATION_EDIT, isEditable());
                response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(argAction.getActionKey().toString()),
                        argAction);
            }
            return response;
        }
        else if (EDIT_INVENTORY_LOCATION_BUCKET.equals(argAction.getActionKey())
                || DELETE_INVENTORY_LOCATION_BUCKET.equals(argAction.getActionKey())) {
            // The full validation, including the bucket count check, runs before a bucket is
            // edited or deleted.
            IOpResponse response = getFormValidityResponse((InventoryLocationMaintenanceModel) getModel());
            if (response == null) {
                IInventoryLocationBucket locBucket = null;
                // The action's data is used when it is a bucket; otherwise the first selected row
                // of the bucket list is used, so the list needs a selection.
                if (argAction.getData() instanceof IInventoryLocationBucket) {
                    locBucket = (IInventoryLocationBucket) argAction.getData();
                }
                else {
                    locBucket = (IInventoryLocationBucket) ((InventoryLocationMaintenanceModel) getModel())
                            .getLocationBuckets().getSelectedElements().get(0);
                }

                // EditLocationBucketOp and DeleteLocationBucketOp read the target bucket from this
                // scope value.
                setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET, locBucket);
                response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(argAction.getActionKey().toString()));
            }
            return response;
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        InventoryLocationMaintenanceModel model = (InventoryLocationMaintenanceModel) getModel();
        model.commitChanges();

        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        // Only a new location gets its id set and the TRANSFER_FROM and TRANSFER_TO
        // availabilities. Clearing the new flag afterwards keeps a later save from adding them
        // again.
        if (model.isNewLocation()) {
            location.setLocationId(model.getLocationId());

            // we need to create the transfer availabilities
            InventoryLocationAvailabilityId fromId = new InventoryLocationAvailabilityId();
            // Each availability id carries only the organization and the code;
            // addInventoryLocationAvailability links it to the location.
            fromId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            fromId.setAvailabilityCode("TRANSFER_FROM");
            IInventoryLocationAvailability fromAvail = (IInventoryLocationAvailability) DataFactory
                    .createObject(fromId, IInventoryLocationAvailability.class);
            location.addInventoryLocationAvailability(fromAvail);

            InventoryLocationAvailabilityId toId = new InventoryLocationAvailabilityId();
            toId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            toId.setAvailabilityCode("TRANSFER_TO");
            IInventoryLocationAvailability toAvail = (IInventoryLocationAvailability) DataFactory
                    .createObject(toId, IInventoryLocationAvailability.class);
            location.addInventoryLocationAvailability(toAvail);
            model.setNewLocation(false);
        }

        location.setName(model.getLocationDescription());
        location.setActive(model.getLocationActive());
        // After persisting, the op returns to view mode and updates the scope flag before showing
        // the form again.
        DataFactory.makePersistent(location);
        _isEditable = false;
        setScopedValue(ValueKeys.ALLOW_INVENTORY_LOCATION_EDIT, isEditable());

        return handleDisplayAgain();
    }

    @Override
    protected boolean isEditable() {
        return _isEditable;
    }

}
