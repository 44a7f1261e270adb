/*
 * Issues the UPDATE_INVENTORY_MISMATCH query request once for each bucket of the count in scope.
 * Each request is parameterized by organization, retail location, count id, the bucket's cycle and
 * id, the transaction date-time and the inventory location. For count types that snapshot only
 * items on the count, the worker first gathers item ids from the count sheets tied to the bucket
 * and skips buckets that have none. It reports itself as long-running and returns a message key
 * for the busy prompt.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This worker runs the {@code UPDATE_INVENTORY_MISMATCH} query for each bucket of the current count as a
 * long-running task.
 */
public class UpdateCountWorker extends AbstractWorker {

    private static final Logger _logger = LogManager.getLogger(UpdateCountWorker.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLongRunningMessage() {
        return "_invCountBusySubmittingCount";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLongRunning() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // The count must already be in scope; its type code selects the CountType whose snapshot
        // flag controls the per-bucket filtering below.
        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());
        // Declared outside the bucket loop and cleared at the start of each bucket, so it only
        // holds item ids for the current bucket.
        Set<String> itemListArg = new HashSet<>();

        for (IInventoryCountBucket countBucket : theCount.getInventoryCountBuckets()) {
            itemListArg.clear();

            if (countType.isSnapshotForItemsOnCountOnly()) {
                for (InventoryCountSheetResult sheetResult : theCount.getCountSheetResults()) {
                    // Sheet results are matched to the bucket by bucket id; results for other
                    // buckets are ignored here and read again on their own bucket's pass.
                    if (countBucket.getInventoryBucketId().equals(sheetResult.getInventoryBucketId())) {
                        try {
                            IInventoryCountSheet countSheet = DataFactory.getObjectById(sheetResult.getObjectId());
                            for (IInventoryCountSheetLineItem countLine : countSheet.getCountSheetLineItems()) {
                                itemListArg.add(countLine.getItemId());
                            }
                        } catch (ObjectNotFoundException ex) {
                            // A sheet result whose sheet cannot be loaded contributes no items and
                            // is logged at debug level, and the loop moves on to the next result.
                            _logger.debug("DatabaseObject not found for InventoryCountSheetResult", ex);
                        }
                    }
                }
            }
            // Only snapshot-on-count types are skipped when empty; e.g. a snapshot count with
            // buckets A and B where only A has sheet lines issues one request, while other types
            // issue one per bucket regardless.
            if (itemListArg.isEmpty() && countType.isSnapshotForItemsOnCountOnly()) {
                continue;
            }

            Map<String, Object> params = new HashMap<>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", _stationState.getRetailLocationId());
            params.put("argCountId", theCount.getInventoryCountId());
            params.put("argCountCycle", countBucket.getCountCycle());
            params.put("argDate", _transDateProvider.getDateTime());
            params.put("argBucketId", countBucket.getInventoryBucketId());
            params.put("argInvLocationId", theCount.getInventoryLocationId());

            QueryRequest initiateRequest = new QueryRequest("UPDATE_INVENTORY_MISMATCH", params);
            // Hands the named query request to the persistence layer, one request per bucket that
            // was not skipped.
            DataFactory.makePersistent(initiateRequest);
        }
    }
}
