package dtv.pos.inventory.count;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.IWorkerOp;
import dtv.pos.framework.worker.SimpleDoWorkOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

/**
 * For count types that auto-recount unmatched items, this OP does its work and then refreshes the
 * count sheets, notifying the user if the count was submitted or new sheets were created.
 */
public class SubmitSheetsForAutoVariancesOp extends SimpleDoWorkOp implements IWorkerOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<InventoryCountSheetResult> countSheets;
        IOpResponse response;
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        // The sheet total is taken before the work runs. The difference afterwards shows whether
        // new recount sheets were created.
        int initialCountSheetSize =
                InventoryCountUtils.retrieveCountSheetSummary(theCount.getInventoryCountId(),
                        _stationState.getRetailLocationId()).size();

        response = super.handleOpExec(argEvent);

        // The count is read from scope again, because the work may have replaced the object stored
        // there.
        theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        countSheets = InventoryCountUtils.retrieveCountSheetSummary(theCount.getInventoryCountId(),
                _stationState.getRetailLocationId());
        // Sheet results are refreshed from storage and an update event is posted, so the sheet
        // views reflect the new state.
        theCount.setCountSheetResults(countSheets);

        Eventor eventor = new DefaultEventor(InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR);
        eventor.post(InventoryCountUtils.UPDATE_COUNT_SHEETS_EVENT);

        // A SUBMITTED count takes precedence over the new-sheets notice. If neither applies, the
        // work's own response is returned.
        if (CountStatus.SUBMITTED.getName().equals(theCount.getCountStatus())) {
            // The count has been submitted and is therefore complete.
            response = HELPER.getCompletePromptResponse("INVENTORY_COUNT_COMPLETE_NOTIFY", new IFormattable[0]);
        } else if (countSheets.size() > initialCountSheetSize) {
            // New sheets were generated. Inform the user that a new sheet is available.
            response = HELPER.getCompletePromptResponse("INVENTORY_COUNT_VARIANCES_CREATED_NOTIFY", new IFormattable[0]);
        }

        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        String typeCode = theCount.getTypeCode();
        CountType countType = CountType.forName(typeCode);
        // This applies only to count types that auto-recount unmatched items.
        return countType.autoRecountUnmatchedItems();
    }

}
