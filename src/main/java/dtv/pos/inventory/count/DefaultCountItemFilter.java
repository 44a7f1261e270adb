package dtv.pos.inventory.count;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.retail.xstore.inv.impl.lookup.ItemLevelCodeType;

/**
 * The {@code DefaultCountItemFilter} is responsible for scanning through a list
 * of items that meet specific criteria and transforming them in some fashion.
 * This version keeps all query results that are not {@code ItemLevelCodeType}
 * of {@code STYLE} and removes duplicates.
 * 
 *
 */
public class DefaultCountItemFilter implements ICountItemFilter {

    // the items that have already been considered during this processing
    private final Set<String> _alreadyConsidered = new HashSet<String>();

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.inventory.count.ICountItemFilter#filter(java.util.List)
     */
    @Override
    public List<CountItemQueryResult> filter(List<CountItemQueryResult> argItems) {
        // Item ids are remembered across calls, so an item kept by an earlier call on the same
        // instance is dropped later. Use a new filter for each independent run. Input order is
        // kept, and only the first occurrence of each item id survives.
        List<CountItemQueryResult> survivingItems = new ArrayList<CountItemQueryResult>();

        // process the items
        for (CountItemQueryResult item : argItems) {
            // styles are ignored
            if (!ItemLevelCodeType.STYLE.getName().equals(item.getItemLevelCode())) {
                // we have an item that has not already been considered
                // so we must process it
                if (!_alreadyConsidered.contains(item.getItemId())) {
                    survivingItems.add(item);

                    // mark it as having already processed
                    _alreadyConsidered.add(item.getItemId());
                }
            }
        }

        return survivingItems;
    }
}
