package dtv.pos.inventory.count;

import dtv.xst.dao.inv.IComparableCountItem;

import java.util.Collection;

/**
 * {@code ICountItemSummary} returns the items representing the count result or snapshot information
 * used for variance calculation.
 **/
public interface ICountItemSummary {

    /**
     * Returns all count items in either the count result or the variance snapshot.
     *
     * @return a list of items
     */
    Collection<IComparableCountItem> getAllItems();

    /**
     * Inventory bucket that the summarized count items belong to.
     */
    public String getBucketId();

    /**
     * Count cycle the items come from; cycle 1 is the initial count.
     */
    public int getCountCycle();

    /**
     * Returns item by its ID.
     *
     * @param itemId The item ID
     * @return The count item
     */
    IComparableCountItem getItem(String itemId);

}
