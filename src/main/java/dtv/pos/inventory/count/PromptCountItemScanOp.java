/*
 * Item scan prompt for inventory counting. After the parent builds the standard scan prompt
 * response, it adds requests to show the count sheet list form and its header form. Both forms are
 * bound to the current sheet edit model, taken from the station's main inventory count model.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.op.PromptSimpleItemScanOp;

/**
 * Prompts the user for the scanning of an item in the inventory count process.
 *
 */
public class PromptCountItemScanOp extends PromptSimpleItemScanOp {

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
        
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        InventoryCountMainEditModel mainModel =
                (InventoryCountMainEditModel) stationModel.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();

        IOpRequest listRequest = new ShowFormRequest("INVENTORY_COUNT_SHEET", sheetModel);
        IOpRequest headerRequest = new ShowFormRequest("INVENTORY_COUNT_SHEET_HEADER", sheetModel);

        // Both requests are inserted into the response the parent returned, so the sheet and its
        // header are shown along with the scan prompt.
        response.insertOpRequest(listRequest);
        response.insertOpRequest(headerRequest);

        return response;
    }

}
