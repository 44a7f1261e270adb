/*
 * Builds the variance data for count cycle 1 of one inventory count bucket. buildVarianceData
 * joins the inherited getSnapshotVariances result with the rows that the missing-snapshot-items
 * query returns for this bucket and cycle. It caches the joined list for getVarianceItems, so
 * buildVarianceData must run first.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.inv.IInventoryCountBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@code InitialCountCycleVariance} is the variance data for the initial count cycle (count cycle 1).
 */
public class InitialCountCycleVariance extends AbstractCountCycleVariance {
    private static final Logger _logger = LogManager.getLogger(InitialCountCycleVariance.class);
    /**
     * Read once when the class loads, so the guarded debug calls below skip building their message
     * strings when debug is off.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * Passed to the superclass and used as the query's count cycle, so this class covers cycle 1
     * only.
     */
    private static final int INITIAL_COUNT_CYCLE = 1;

    private List<VarianceItem> _varianceItems;

    public InitialCountCycleVariance(IInventoryCountBucket argCountBucket, CountType argCountType) {
        super(argCountBucket, argCountType, INITIAL_COUNT_CYCLE);
    }

    @Override
    public void buildVarianceData(Long argRetailLocationId) {
        List<VarianceItem> snapshotVariances = getSnapshotVariances();
        List<VarianceItem> missingItems = getSnapshotItemsNotOnCount();

        // Sizing to the sum means neither addAll grows the array; snapshot variances come first,
        // then the missing items.
        int capacity = snapshotVariances.size() + missingItems.size();
        _varianceItems = new ArrayList<VarianceItem>(capacity);
        _varianceItems.addAll(snapshotVariances);
        _varianceItems.addAll(missingItems);
    }

    @Override
    public List<VarianceItem> getVarianceItems() {
        // Null until buildVarianceData has run.
        return _varianceItems;
    }

    /**
     * Returns items that are in the snapshot but not on count sheets.
     *
     * @return a list of {@code VarianceItem}s
     */
    protected List<VarianceItem> getSnapshotItemsNotOnCount() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", getRetailLocationId());
        params.put("argCountId", getCountId());
        params.put("argBucketId", getBucketId());
        params.put("argCountCycle", INITIAL_COUNT_CYCLE);

        List<VarianceItem> missingItems = null;
        if (_debugLogging) {
            _logger.debug("Starting retrieval of snapshot items that are not present on count sheets for inventory bucket ["
                    + getBucketId() + "], count cycle [" + getCountCycle() + "].");
        }
        try {
            // The query takes the five named parameters built above, with the count cycle fixed at
            // 1.
            missingItems = DataFactory.getObjectByQuery(InventoryCountUtils.MISSING_SNAPSHOT_ITEMS_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            // No matching rows arrives as ObjectNotFoundException, so it becomes an empty list and
            // the size in the debug log and the caller's addAll never see null.
            missingItems = new ArrayList<>();
        }
        if (_debugLogging) {
            _logger.debug("Finished retrieval for inventory bucket [" + getBucketId()
                    + "], count cycle [" + getCountCycle() + "]. Number of items = " + missingItems.size() + ".");
        }

        return missingItems;
    }

}
