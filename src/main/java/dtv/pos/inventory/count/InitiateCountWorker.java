/*
 * Initiates an inventory count by running the INVENTORY_COUNT_INITIATE query for each bucket of
 * the count held in scope, then marks the count INITIATED. For count types that snapshot only
 * counted items, it gathers the item IDs from that bucket's count sheets and passes them in groups
 * of up to 1000, two groups per run. A bucket with no such items is skipped. When kit components
 * are inventoried, a kit-exploding query also runs for each bucket that was not skipped.
 */
package dtv.pos.inventory.count;

import com.google.common.collect.Lists;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * <p>
 * Initiate the count by running the count initiation query for each inventory bucket of the count.
 * </p>
 */
public class InitiateCountWorker extends AbstractWorker {

    /**
     * Its getInventoryKitComponents setting decides whether the kit-exploding query runs for each
     * bucket.
     */
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getLongRunningMessage() {

        return "_invCountBusyInitiatingCount";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLongRunning() {

        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() throws Exception {

        // The current count must already be in scope under this key before the worker runs.
        final IInventoryCount theCount = (IInventoryCount)getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());
        for (IInventoryCountBucket countBucket : theCount.getInventoryCountBuckets()) {
            // Fresh per bucket, so item IDs from one bucket never reach another bucket's query.
            Set<String> itemListArg = new HashSet<String>();
            List<String> itemList1Args = new ArrayList<String>();
            List<String> itemList2Args = new ArrayList<String>();
            if (countType.isSnapshotForItemsOnCountOnly()) {
                for (InventoryCountSheetResult sheetResult : theCount.getCountSheetResults()) {
                    // Only sheet results for the current bucket contribute items.
                    if (countBucket.getInventoryBucketId().equals(sheetResult.getInventoryBucketId())) {
                        try {
                            IInventoryCountSheet countSheet = (IInventoryCountSheet)DataFactory.getObjectById(sheetResult.getObjectId());
                            for (IInventoryCountSheetLineItem countLine : countSheet.getCountSheetLineItems()) {
                                // The set drops item IDs repeated across lines or sheets, so each
                                // item is sent once.
                                itemListArg.add(countLine.getItemId());
                            }
                        }
                        catch (ObjectNotFoundException e) {
                            // count sheet not found; skip it
                        }
                    }
                }
            }
            /* The IN clause takes at most 1000 items, so split the items into groups of
             * 1000, two groups to each run of the query.
             */
            List<List<String>> args = split(itemListArg);
            // More than 1000 items means at least two groups; for 2500 items the groups hold 1000,
            // 1000 and 500, and the first two fill these lists.
            if(itemListArg.size() > 1000) {
                itemList1Args.addAll(args.get(0));
                itemList2Args.addAll(args.get(1));
            }

            // With no counted items there is nothing to snapshot, so neither the initiate query
            // nor the kit query runs for this bucket.
            if (itemListArg.isEmpty() && countType.isSnapshotForItemsOnCountOnly()) {
                // skip the bucket when no counted items were found
                continue;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", _stationState.getRetailLocationId());
            params.put("argCountId", theCount.getInventoryCountId());
            params.put("argDate", _transDateProvider.getDateTime());
            params.put("argBucketId", countBucket.getInventoryBucketId());
            params.put("argNonInventoried", false);
            params.put("argInvLocationId", theCount.getInventoryLocationId());
            if (countType.isSnapshotForItemsOnCountOnly()) {
                // List 2 is filled only past 1000 items, so smaller sets go whole as the single
                // list.
                if (!itemList2Args.isEmpty()) {
                    params.put("@argItemList1", itemList1Args);
                    params.put("@argItemList2", itemList2Args);
                }
                else {
                    params.put("@argItemList", itemListArg);
                }
            }

            QueryRequest initiateRequest = new QueryRequest("INVENTORY_COUNT_INITIATE", params);

            // Persisting the request runs the query that creates this bucket's initiation data.
            DataFactory.makePersistent(initiateRequest);
            // The groups after the first two go to further runs, two at a time (an odd last group
            // as both lists).
            for (int i = 2; i < args.size(); i += 2) {
                // A copy, so params itself keeps the first run's lists for the kit query below.
                Map<String, Object> moreParams = new HashMap<String, Object>(params);
                moreParams.put("@argItemList1", args.get(i));
                // With 2500 items, i = 2 gives list 1 = group 2 and list 2 = group min(3, 2) = 2,
                // so the 500-item group is sent as both lists.
                moreParams.put("@argItemList2", args.get(Math.min(i + 1, args.size() - 1)));
                DataFactory.makePersistent(new QueryRequest("INVENTORY_COUNT_INITIATE", moreParams));
            }
            if (_sysConfig.getInventoryKitComponents()) {
                //create QueryRequest for nested kit component items
                initiateRequest = new QueryRequest("INVENTORY_COUNT_INITIATE_KIT_EXPLODING", params);
                // Runs with the same params as the first initiate run.
                DataFactory.makePersistent(initiateRequest);
            }
        }
        // Set only after every bucket has been processed; an exception from any query leaves the
        // status unchanged.
        theCount.setCountStatus(CountStatus.INITIATED.getName());
    }

    /**
     * Lists.partition gives consecutive groups of 1000 with a smaller last group, and no groups
     * for an empty set; the group contents follow the set's iteration order.
     */
    private List<List<String>> split(Set<String> set) {
        List<String> list = Lists.newArrayList(set);
        List<List<String>> subsets = Lists.partition(list, 1000);
        return subsets;
    }
}
