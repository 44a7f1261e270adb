/*
 * Returns the station to the main inventory count screen for the count in scope. It clears any
 * sheet still being edited and reloads the count sheet summaries for that count and retail
 * location. It then posts an update event and replies with a response that shows the main form,
 * with the header form request inserted into it.
 */
package dtv.pos.inventory.count;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

/**
 * This operation will display the main inventory count screen. 
 * 
 *
 */
@SuppressWarnings("deprecation")
public class DisplayInventoryCountMainOp extends Operation {

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @SuppressWarnings({ "unqualified-field-access", "unchecked" })
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        IStationModel sm = _modeProvider.get().getStationModel();
        // The main model must already be registered under INVENTORY_COUNT_MAIN_MODEL; this op
        // reuses that model and does not create one.
        InventoryCountMainEditModel countModel = (InventoryCountMainEditModel) sm.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);

        // remove any stale edit model information
        countModel.clearCurrentSheet();

        // set the forms appropriately
        sm.setPrimaryFormModelKey("INVENTORY_COUNT_MAIN");

        // re-retrieve the summary info
        final List<InventoryCountSheetResult> countSheets = 
                InventoryCountUtils.retrieveCountSheetSummary(theCount.getInventoryCountId(), _stationState.getRetailLocationId());
        // The summaries are stored on the count before the update event is posted, so a listener
        // that reads the count during the event sees the reloaded list.
        theCount.setCountSheetResults(countSheets);

        Eventor eventor = new DefaultEventor(InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR);
        eventor.post(InventoryCountUtils.UPDATE_COUNT_SHEETS_EVENT);

        ShowFormRequest headerRequest = new ShowFormRequest("INVENTORY_COUNT_MAIN_HEADER", countModel);
        // The header form travels as an extra request inserted into the completed show-form
        // response, so INVENTORY_COUNT_MAIN and its header are both shown with the same
        // countModel.
        IOpResponse response = HELPER.getCompleteShowFormResponse("INVENTORY_COUNT_MAIN", countModel);
        response.insertOpRequest(headerRequest);
        return response;
    }
}
