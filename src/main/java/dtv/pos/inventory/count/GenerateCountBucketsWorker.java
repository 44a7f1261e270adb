/*
 * Adds one inventory-count bucket record to the current count for each distinct inventory bucket
 * referenced by the count sections in the physical-count generation data. The count and the
 * generation data are both read from scoped values. Each new bucket record starts at count cycle 1
 * with PRELIMINARY status. Its name comes from the generation data's bucket map.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GenerateCountBucketsWorker extends AbstractWorker {

    @Override
    protected void performWorkImpl()
        throws Exception {

        IInventoryCount theCount = (IInventoryCount) this.getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        PhysicalCountGenerationData data = (PhysicalCountGenerationData) this.getScopedValue(ValueKeys.PHYSICAL_COUNT_GENERATION_DATA);
        Map<String, IInventoryBucket> inventoryBuckets = data.getInventoryBuckets();

        // Add all of the buckets found in the sections to the count.
        Set<String> addedBuckets = new HashSet<String>();
        for (IInventoryCountSection section : data.getCountSections()) {
            if (!addedBuckets.contains(section.getInventoryBucketId())) {
                // Every section's bucket id must be a key in this map, since the bucket's name is
                // read from the entry unconditionally.
                IInventoryBucket bucket = inventoryBuckets.get(section.getInventoryBucketId());
                addedBuckets.add(section.getInventoryBucketId());

                IInventoryCountBucket countBucket = (IInventoryCountBucket) DataFactory.createObject(IInventoryCountBucket.class);
                countBucket.setInventoryBucketId(section.getInventoryBucketId());
                countBucket.setInventoryBucketName(bucket.getName());
                // Cycle 1 matches the cycle that GenerateCountSheetsWorker gives the count sheets
                // it creates.
                countBucket.setCountCycle(1);
                countBucket.setBucketStatus(CountSheetStatus.PRELIMINARY.getName());
                theCount.addInventoryCountBucket(countBucket);
            }
        }
    }
}
