package dtv.util;

import java.util.Comparator;

/**
 * Orders {@link ISortable} objects by sort order.
 */
public class SortOrderComparator implements Comparator<ISortable> {
    @Override
    public int compare(ISortable argA, ISortable argB) {
        return Integer.compare(argA.getSortOrder(), argB.getSortOrder());
    }
}
