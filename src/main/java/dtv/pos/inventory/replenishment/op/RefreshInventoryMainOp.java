/*
 * Returns to the main replenishment screen. It sets the station model's primary form and current
 * list model to the replenishment list. It then answers with a response that shows the header form
 * and carries an added request to show the main form. Both forms use the same replenishment list
 * edit model, taken from the station model.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.replenishment.ReplenishmentListEditModel;

/**
 * This op will transition to the primary screen.
 */
public class RefreshInventoryMainOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String headerForm = "INVENTORY_REPLENISHMENT_HEADER";
        String mainForm = "INVENTORY_REPLENISHMENT";
        
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        sm.setPrimaryFormModelKey(mainForm);
        sm.setCurrentListModel(ModelKeys.INVENTORY_REPLENISHMENT);
        
        // The model under INVENTORY_REPLENISHMENT must be a ReplenishmentListEditModel, or the
        // cast fails.
        ReplenishmentListEditModel editModel = (ReplenishmentListEditModel) sm.getModel(ModelKeys.INVENTORY_REPLENISHMENT);
        IOpRequest showFormRequest = new ShowFormRequest(mainForm, editModel, DataActionGroupKey.DEFAULT, true);
        
        IOpResponse response = HELPER.getCompleteShowFormResponse(headerForm, editModel);
        // The main-form request is added to the header-form response, so both forms are shown from
        // the one response.
        response.appendOpRequest(showFormRequest);
        
        return response;
    }

}
