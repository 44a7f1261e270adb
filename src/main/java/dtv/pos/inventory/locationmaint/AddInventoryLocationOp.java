/*
 * Creates a new inventory location by reusing the location edit op with a few changes. The model
 * is built in new-location mode, the form is always editable, and the EDIT action group is always
 * used. Validation adds a duplicate check: it looks up a location with the same retail location
 * and entered id, and a found record is a failure. After the parent saves, the op completes
 * instead of showing the form again.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.InventoryLocationId;

/**
 * This op will add an inventory location to the database.
 * 
 */
@SuppressWarnings("serial")
public class AddInventoryLocationOp extends EditInventoryLocationOp {

    @Override
    protected InventoryLocationMaintenanceModel createModel() {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        InventoryLocationMaintenanceModel model = new InventoryLocationMaintenanceModel(location, true);
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.EDIT;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // When the cancel prompt is answered, a yes reverts the model and ends the op with a
        // silent error response, without the parent's switch to view mode. Any other answer shows
        // the form again.
        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            InventoryLocationMaintenanceModel model = (InventoryLocationMaintenanceModel) getModel();
            if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
                model.revertChanges();
                return HELPER.silentErrorResponse();
            }
            return handleDisplayAgain();
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The parent commits the model, creates the transfer availabilities, persists the location
        // and asks to show the form again; that response is dropped so the op ends after one save.
        super.handleFormResponse(argEvent);

        return HELPER.completeResponse();
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    protected IValidationResultList validateForm(InventoryLocationMaintenanceModel argModel) {
        IValidationResultList results = super.validateForm(argModel);

        // The duplicate check runs only if the parent's checks passed and the model still marks
        // the location as new.
        if (results.isValid() && argModel.isNewLocation()) {
            String locationId = argModel.getLocationId();
            InventoryLocationId id = new InventoryLocationId();
            id.setRetailLocationId((long) _stationState.getRetailLocationId());
            id.setLocationId(locationId);
            try {
                // A successful lookup means the id is already used at this retail location, so a
                // failure is added; ObjectNotFoundException means the id is free.
                DataFactory.getObjectById(id);
                results.add(SimpleValidationResult.getFailed("_inventoryLocationMaintLocationExists"));
            }
            catch (ObjectNotFoundException onfe) {
                // Expected
            }
        }

        return results;
    }

}
