/*
 * Shows the prompt for how to identify the pending movement being reconciled and makes the
 * pending-movement detail form the primary form. On its first run it replaces the superclass
 * response with the prompt and queues two form requests after it. When the user answers, it
 * completes without acting on the choice.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 *Display a prompt asking how the user would like to identify the item
 *being reconciled.
 */
public class DisplayMovementPendingReconciliationOp extends AbstractPromptOp {

    //-------------------------------------------------------------------------
    @Override
    public String getDefaultPromptKey() {
        return "MOVEMENT_PENDING_SELECT_OPTION";
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Captured before delegating to the superclass, so the check reflects whether the op had
        // any state when it was entered.
        boolean initialState = getOpState() == null;
        IOpResponse response = super.handleOpExec(argEvent);

        IStationModel sm = _modeProvider.get().getStationModel();

        sm.setPrimaryFormModelKey("INVENTORY_MOVEMENT_PENDING_DETAIL");

        if (initialState) {

            InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) sm
                .getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);


            // Both requests carry the same pending-movement model taken from the station model, so
            // the queued forms show the same list the reconciliation works on.
            IOpRequest noMessageRequest = new ShowFormRequest("BLANK", model);
            IOpRequest showFormRequest = new ShowFormRequest(sm.getPrimaryFormModelKey(), model,
                DataActionGroupKey.DEFAULT,
                true);

            //Launching a prompt will take the focus. Add a show form request to
            //set the focus back on the model.
            response = HELPER.getPromptResponse(getDefaultPromptKey());
            response.appendOpRequest(noMessageRequest);
            response.appendOpRequest(showFormRequest);
        }

        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

}
