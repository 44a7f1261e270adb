package dtv.pos.inventory.replenishment.sort;

import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;

/**
 * Compares two replenishment orders based on their document ids.
 */
public class DocumentIdComparator<T extends InventoryOrderSearchResult> extends AbstractStringComparator<T> {

    private static final long serialVersionUID = 4680779116841405122L;

    /**
     * Compares, via String comparison of document ids, two replenishment
     * orders search results.
     *
     * @see String#compareTo(String)
     */
    @Override
    public int compare(T argO1, T argO2) {
        // Case-sensitive, with null ids first, unlike the case-insensitive id tie-break in
        // CreateDateComparator.
        return compare(argO1.getDocumentId(), argO2.getDocumentId());
    }
}
