/*
 * Runs the manual recount-sheet work through the superclass and then refreshes the current count's
 * sheet summary for the station's retail location. It posts the update-count-sheets event and
 * returns the superclass response unchanged.
 */
package dtv.pos.inventory.count;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.SimpleDoWorkOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

public class GenerateManualRecountSheetsOp extends SimpleDoWorkOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Unlike GenerateCountWorkOp, this keeps the work's own response, so the next step is
        // whatever the work produced.
        IOpResponse response = super.handleOpExec(argEvent);
        IInventoryCount theCount = (IInventoryCount) this.getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // Update the relevant model(s) with the generated count sheets.
        List<InventoryCountSheetResult> countSheets = InventoryCountUtils.retrieveCountSheetSummary(theCount.getInventoryCountId(),
                _stationState.getRetailLocationId());
        // The refreshed summary is set on the count before the event is posted, so listeners see
        // the newly generated recount sheets.
        theCount.setCountSheetResults(countSheets);
        Eventor eventor = new DefaultEventor(InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR);
        eventor.post(InventoryCountUtils.UPDATE_COUNT_SHEETS_EVENT);
        return response;
    }
}
