package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.inv.IInventoryCount;

/**
 * Operation to submit count sheets for unmatched items to be manually recounted.
 */
public class SubmitSheetsForManualRecountOp extends ActOnCountSheetsWhileOp {

    @Override
    public boolean isOperationApplicable() {

        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());

        // The exact opposite of the automatic recount worker's applicability test.
        return (!countType.autoRecountUnmatchedItems());
    }
}
