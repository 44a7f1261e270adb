/*
 * Sets up a count that has a single sheet for one inventory bucket. It takes the current count
 * from scope, looks up the bucket id the subclass supplies, adds a count bucket on cycle 1 in
 * preliminary status, and builds sheet 1, section 1, cycle 1 for it. The subclass fills the
 * sheet's line items through generateCountSheetLineItems. A non-null response from that call is
 * returned at once; otherwise the count and the sheet are saved together.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.InventoryBucketId;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGenerateCountDetailsOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryCount inventoryCount =
                (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        String countBucketId = getInventoryBucketForCount();
        InventoryBucketId bucketId = new InventoryBucketId();
        bucketId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        bucketId.setRetailLocationId((long) _stationState.getRetailLocationId());
        bucketId.setBucketId(countBucketId);
        // The bucket key is built from the configured organization, this station's retail location
        // and the subclass's bucket id.
        IInventoryBucket bucket = DataFactory.getObjectById(bucketId);

        IInventoryCountBucket countBucket = DataFactory.createObject(IInventoryCountBucket.class);
        countBucket.setInventoryBucketId(bucket.getBucketId());
        countBucket.setInventoryBucketName(bucket.getName());
        // Cycle 1 matters for later steps: AddCountSheetItemVisibilityRule grants manual item adds
        // only on sheets whose cycle is 1.
        countBucket.setCountCycle(1);
        countBucket.setBucketStatus(CountSheetStatus.PRELIMINARY.getCode());
        // The count bucket is attached to the count rather than saved on its own, so it is
        // persisted with the count below.
        inventoryCount.addInventoryCountBucket(countBucket);

        IInventoryCountSheet countSheet = DataFactory.createObject(IInventoryCountSheet.class);
        countSheet.setOrganizationId(ConfigurationMgr.getOrganizationId());
        countSheet.setInventoryCountId(inventoryCount.getInventoryCountId());
        countSheet.setRetailLocationId(_stationState.getRetailLocationId());
        countSheet.setCountCycle(1);
        countSheet.setCountSheetNumber(1);
        countSheet.setInventoryBucketId(bucket.getBucketId());
        countSheet.setInventoryBucketName(bucket.getName());

        CountType countType = CountType.forName(inventoryCount.getTypeCode());
        // use the count type description for sectionId
        countSheet.setSectionId(countType.getDescription());
        countSheet.setSectionNumber(1);
        countSheet.setSheetStatus(CountSheetStatus.PRELIMINARY.getCode());

        // Line items are generated before anything is saved. If a response comes back, nothing is
        // persisted, but the count bucket added above stays on the in-memory count.
        IOpResponse response = generateCountSheetLineItems(countSheet);
        if (response != null) {
            return response;
        }

        List<IPersistable> persistables = new ArrayList<>();
        persistables.add(inventoryCount);
        persistables.add(countSheet);
        // The count and the sheet go to the data layer in a single makePersistent call.
        DataFactory.makePersistent(persistables);

        return HELPER.completeResponse();
    }

    protected abstract IOpResponse generateCountSheetLineItems(IInventoryCountSheet argCountSheet);

    protected abstract String getInventoryBucketForCount();
}
