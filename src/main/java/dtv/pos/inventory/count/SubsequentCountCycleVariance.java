package dtv.pos.inventory.count;

import dtv.xst.dao.inv.IInventoryCountBucket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class to assess variances for a subsequent count cycle.
 */
public class SubsequentCountCycleVariance extends AbstractCountCycleVariance {
    private List<VarianceItem> _varianceItems;

    public SubsequentCountCycleVariance(IInventoryCountBucket argCountBucket, CountType argCountType, int argCountCycle) {
        super(argCountBucket, argCountType, argCountCycle);
    }

    @Override
    public void buildVarianceData(Long argRetailLocationId) {
        List<VarianceItem> snapshotVariances = getSnapshotVariances();
        int previousCycle = getCountCycle();

        // Loop on all previous count cycles to remove those items that are now matched
        while (--previousCycle > 0) {
            ICountItemSummary matchesAgainstPrevious = getPreviousCycleMatchedItems(previousCycle, argRetailLocationId);

            Iterator<VarianceItem> it = snapshotVariances.iterator();
            while (it.hasNext()) {
                VarianceItem item = it.next();
                // An item matched in any earlier cycle is no longer a variance.
                if (null != matchesAgainstPrevious.getItem(item.getItemId())) {
                    it.remove();
                }
            }
        }

        _varianceItems = new ArrayList<>(snapshotVariances);
    }

    @Override
    public List<VarianceItem> getVarianceItems() {
        // Null until buildVarianceData has run.
        return _varianceItems;
    }

    /**
     * Get a summary of the items matched against the given previous cycle
     */
    protected ICountItemSummary getPreviousCycleMatchedItems(int argPreviousCycle, Long argRetailLocationId) {
        // Passes both the current cycle and the earlier cycle being compared.
        ICountItemSummary matches = new PreviousCycleMatchedItems(getCountId(), getBucketId(), getCountCycle(),
                argPreviousCycle, argRetailLocationId);
        return matches;
    }
}
