package dtv.pos.inventory.replenishment.sort;

import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;

/**
 * Compares two replenishment orders based on their statii.
 */
public class StatusCodeComparator<T extends InventoryOrderSearchResult> extends AbstractStringComparator<T> {

    private static final long serialVersionUID = 6493331181907931910L;

    /**
     * Compares, via String comparison of statii, two replenishment orders' statii.
     *
     * @see String#compareTo(String)
     */
    @Override
    public int compare(T arg0, T arg1) {
        // Lexical order of the status codes, case-sensitive, with null statuses first. This is not
        // a workflow order.
        return compare(arg0.getStatusCode(), arg1.getStatusCode());
    }
}
