package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

/**
 * An OP to persist all {@code InventoryCountSheetLineItems}, and update the sheet and count
 * bucket status if appropriate.
 */
public class SaveCountSheetChangesOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel stationModel = _modeProvider.get().getStationModel();
        InventoryCountMainEditModel model =
                (InventoryCountMainEditModel) stationModel.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        IInventoryCountSheet countSheet = model.getCurrentSheetEditModel().getCountSheet();
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // Edits in the sheet edit model are committed before any status is changed, so the sheet
        // persisted below carries them.
        model.getCurrentSheetEditModel().commitChanges();

        // Do not blindly change the sheet status if previously SUBMITTED.
        if (!CountSheetStatus.SUBMITTED.matches(countSheet.getSheetStatus())) {
            countSheet.setSheetStatus(CountSheetStatus.SAVED.getName());
        }

        // If every sheet in the bucket has been SAVED or SUBMITTED, then set bucket to SAVED.
        boolean allSheetsSaved = true;
        // Only sheets in the same bucket as the edited sheet are checked. Any status other than
        // SAVED or SUBMITTED keeps the bucket unchanged.
        for (InventoryCountSheetResult sheet : theCount.getCountSheetResults()) {
            if (sheet.getInventoryBucketId().equals(countSheet.getInventoryBucketId())
                    && !sheet.getSheetStatus().equals(CountSheetStatus.SAVED.getName())
                    && !sheet.getSheetStatus().equals(CountSheetStatus.SUBMITTED.getName())) {
                allSheetsSaved = false;
            }
        }
        if (allSheetsSaved) {
            // The bucket is marked SAVED for the edited sheet's count cycle.
            theCount.updateCountBucket(countSheet.getInventoryBucketId(), countSheet.getCountCycle(),
                    CountSheetStatus.SAVED.getName());
        }

        // countSheet is the only object passed to makePersistent here.
        DataFactory.makePersistent(countSheet);
        return HELPER.completeResponse();
    }

}
