package dtv.pos.inventory.count;

import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.Comparator;

/**
 * A simple comparator for sorting {@code IInventoryCountSection}. The primary
 * goal of this comparator is to affect sections collected within a bucket and
 * stored in a list. The comparison, thus, relies on basic sort order.
 *
 */
public class CountSectionComparator implements Comparator<IInventoryCountSection> {

    /*
     *
     * Note this is not meant to be a full implementation where null-safe checks
     * are made.
     */
    @Override
    public int compare(IInventoryCountSection argSectionA, IInventoryCountSection argSectionB) {
        // Sections order by bucket id first, then by ascending sort order within a bucket. For
        // example, sort orders 3 and 7 give -4, so 3 comes first.
        int retval = 0;
        // first check the bucket id -- they should both be the same,
        // but just to be safe...
        if (argSectionA.getInventoryBucketId().compareTo(argSectionB.getInventoryBucketId()) != 0) {
            retval = argSectionA.getInventoryBucketId().compareTo(argSectionB.getInventoryBucketId());
        } else {
            // simply compare based on sort order
            retval = argSectionA.getSortOrder() - argSectionB.getSortOrder();
        }

        return retval;
    }
}
