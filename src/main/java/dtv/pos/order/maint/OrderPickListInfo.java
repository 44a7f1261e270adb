package dtv.pos.order.maint;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Holds what, if any, items are left to reserve from orders when scanning one
 * at a time.
 */
public class OrderPickListInfo {

    private List<CustomerItem> _itemsToScan;

    /**
     * The constructor for the OrderPickListInfo composes the result list of {@code CustomerItem}
     * instances that are based on what the total quantity is for items on accepted orders minus 
     * how many of said items are already pending reservation. Items whose remaining quantity
     * drops to zero or below are filtered out.
     * 
     * @param argItemsForAcceptedOrders items for accepted orders
     * @param argPendingItems quantities of items already pending reservation, keyed by item ID
     */
    public OrderPickListInfo(List<CustomerItem> argItemsForAcceptedOrders,
            Map<String, BigDecimal> argPendingItems) {
        // Changes the passed CustomerItem instances in place. An item with 5 ordered and 2 pending
        // ends at 3; one with 2 ordered and 2 pending ends at 0 and is dropped. Items missing from
        // the map keep their full quantity.
        _itemsToScan = argItemsForAcceptedOrders.stream().map(i -> {
            i.setQuantity(i.getQuantity().subtract(
                    argPendingItems.getOrDefault(i.getItemId(), BigDecimal.ZERO)));

            return i;
        }).filter(item -> item.getQuantity().compareTo(BigDecimal.ZERO) > 0)
                .collect(Collectors.toList());
    }

    /**
     * Gets the items left to scan.
     * 
     * @return list of {@code CustomerItem}s to scan
     */
    public List<CustomerItem> getItemsToScan() {
        return _itemsToScan;
    }

    /**
     * Marks one unit of the item as pending reservation by reducing its quantity left to scan, or
     * removing it from the list of items to scan when only one remains.
     * 
     * @param argItemId the {@code CustomerItem} ID to mark as pending reservation
     */
    public void markItemAsPendingReservation(String argItemId) {
        // Only the first entry with a matching ID is touched. An unknown ID changes nothing.
        Optional<CustomerItem> maybeItem = _itemsToScan.stream()
                .filter(i -> i.getItemId().equals(argItemId)).findFirst();
        if (maybeItem.isPresent()) {
            CustomerItem item = maybeItem.get();

            // compareTo rather than equals, so 1 and 1.00 both count as the last unit and remove
            // the item. Larger quantities drop by one, e.g. 3 becomes 2.
            if (item.getQuantity().compareTo(BigDecimal.ONE) == 0) {
                _itemsToScan.remove(item);
            } else {
                item.setQuantity(item.getQuantity().subtract(BigDecimal.ONE));
            }
        }
    }
}
