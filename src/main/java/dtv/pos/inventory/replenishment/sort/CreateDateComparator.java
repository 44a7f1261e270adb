package dtv.pos.inventory.replenishment.sort;

import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;
import dtv.util.DateUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Compares two replenishment orders based on their creation dates. Does not take time into account.
 * Orders created on the same day are sorted by documentId.
 */
public class CreateDateComparator<T extends InventoryOrderSearchResult> implements Comparator<T>,
        Serializable {

    private static final long serialVersionUID = -7184901657991688087L;

    /**
     * Compares two replenishment order search results' creation dates, ignoring time.
     */
    @Override
    public int compare(T arg0, T arg1) {

        // A missing creation date becomes the far past date. Since later dates come first, such
        // orders sort last.
        Date createdDate0 =
                arg0.getCreatedDate() != null ? DateUtils.clearTime(arg0.getCreatedDate())
                        : DateUtils.getFarPastDate();
        Date createdDate1 =
                arg1.getCreatedDate() != null ? DateUtils.clearTime(arg1.getCreatedDate())
                        : DateUtils.getFarPastDate();

        // If dates are equal, sort by document id.
        if (createdDate0.equals(createdDate1)) {
            // Two orders created at different times on the same day are ordered by document id,
            // ignoring case. A nonzero result therefore comes back whenever the ids differ in more
            // than case.
            return arg0.getDocumentId()
                    .compareToIgnoreCase(arg1.getDocumentId());
        }

        // Reversed order: the later day returns -1 so that it comes first.
        boolean after = createdDate0.after(createdDate1);

        // Want sort to put LATEST dates first, reversing the natural ordering of dates.
        if (after) {
            return -1;
        }

        return 1;
    }
}
