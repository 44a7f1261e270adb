/*
 * Runs the configured count-generation work through the superclass and then refreshes the UI state
 * for the current inventory count. It reloads the count-sheet summary for that count and the
 * station's retail location and stores it on the count. It then posts the update-count-sheets
 * event and returns to the main count header form.
 */
package dtv.pos.inventory.count;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.SimpleDoWorkOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

public class GenerateCountWorkOp extends SimpleDoWorkOp {

    public GenerateCountWorkOp() {
        super();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The superclass response is discarded, so this operation always ends on the main header
        // form no matter what the work produced.
        super.handleOpExec(argEvent);
        IInventoryCount theCount = (IInventoryCount) this.getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        InventoryCountMainEditModel model = (InventoryCountMainEditModel) sm.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);

        // Update the relevant model(s) with the generated count sheets.
        List<InventoryCountSheetResult> countSheets = InventoryCountUtils.retrieveCountSheetSummary(theCount.getInventoryCountId(),
                _stationState.getRetailLocationId());
        // The summary is stored on the count before the event is posted, so listeners reacting to
        // the event can read the refreshed sheet list from it.
        theCount.setCountSheetResults(countSheets);
        Eventor eventor = new DefaultEventor(InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR);
        eventor.post(InventoryCountUtils.UPDATE_COUNT_SHEETS_EVENT);

        // The main model fetched above is passed so the header form redisplays the existing main
        // edit model.
        return HELPER.getCompleteShowFormResponse("INVENTORY_COUNT_MAIN_HEADER", model);
    }
}
