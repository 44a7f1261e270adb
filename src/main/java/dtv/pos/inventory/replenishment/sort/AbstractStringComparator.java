package dtv.pos.inventory.replenishment.sort;

import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares replenishment orders or its details based on various string codes.
 */
public abstract class AbstractStringComparator<T extends InventoryOrderSearchResult> implements
        Comparator<T>, Serializable {

    private static final long serialVersionUID = 7527673273536478590L;

    /**
     * Null values for argument strings are sorted to be less than non-null strings
     *
     * @param argLeft the left string
     * @param argRight the right string
     * @return int the result of the comparison
     */
    protected int compare(String argLeft, String argRight) {
        int result;

        // Nulls sort before any non-null string. Otherwise the ordering is the case-sensitive
        // String.compareTo, e.g. ("B", "a") is negative.
        if (argLeft == null) {
            result = ((argRight == null) ? 0 : -1);
        } else {
            result =
                    ((argRight == null) ? +1 : argLeft.compareTo(argRight));
        }

        return result;
    }
}
