package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

/**
 * This worker determines which count buckets have had all of their sheets printed. If all count sheets for a given bucket
 * are printed, then the bucket is updated to PRINTED.
 */
public class UpdateCountBucketsToPrintedWorker extends AbstractWorker {
    protected void performWorkImpl() throws Exception {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // A bucket becomes PRINTED only if it is itself PRELIMINARY and none of its sheets is
        // still PRELIMINARY. A bucket with no sheets qualifies.
        for (IInventoryCountBucket bucket : theCount.getInventoryCountBuckets()) {
            boolean allSheetsPrinted = true;

            for (InventoryCountSheetResult sheet : theCount.getCountSheetResults()) {
                if (sheet.getInventoryBucketId().equals(bucket.getInventoryBucketId())
                        && CountSheetStatus.PRELIMINARY.matches(sheet.getSheetStatus())) {
                    allSheetsPrinted = false;
                }
            }

            if (allSheetsPrinted && CountSheetStatus.PRELIMINARY.matches(bucket.getBucketStatus())) {
                // The bucket keeps its current cycle.
                theCount.updateCountBucket(bucket.getInventoryBucketId(), bucket.getCountCycle(), CountSheetStatus.PRINTED.getName());
            }
        }
    }
}
