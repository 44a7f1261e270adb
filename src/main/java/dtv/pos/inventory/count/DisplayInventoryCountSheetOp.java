/*
 * Shows the current count sheet of the inventory count main model as two forms. It reads the main
 * edit model from the station model, takes its current sheet edit model, and registers that sheet
 * model as the station's count-sheet list model. It then returns a response that shows the sheet
 * header form and carries a second request for the sheet detail form.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * DisplayInventoryCountSheetOp displays the header and detail forms of the current count sheet of the inventory count
 * main model.
 */
public class DisplayInventoryCountSheetOp extends Operation {
    public DisplayInventoryCountSheetOp() {
        super();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        InventoryCountMainEditModel mainModel = (InventoryCountMainEditModel) stationModel.getModel(
            ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();
        // Registering the sheet model under INVENTORY_COUNT_SHEET_MODEL before the forms are
        // requested makes it available by key to anything that looks it up from the station model
        // while the forms are displayed.
        stationModel.setListModel(ModelKeys.INVENTORY_COUNT_SHEET_MODEL, sheetModel);
        // The detail form is built as a separate request so it can ride on the header form's
        // response rather than needing its own operation.
        IOpRequest detailRequest = new ShowFormRequest("INVENTORY_COUNT_SHEET", sheetModel);
        IOpResponse response = HELPER.getCompleteShowFormResponse("INVENTORY_COUNT_SHEET_HEADER",
            sheetModel);
        // Appending puts the detail-form request after the header form in the same response, so
        // one execution of this operation drives both forms with the same sheet model.
        response.appendOpRequest(detailRequest);
        return response;
    }

}
