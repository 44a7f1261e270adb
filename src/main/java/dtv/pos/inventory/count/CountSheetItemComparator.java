package dtv.pos.inventory.count;

import java.util.Comparator;

/**
 * A simple comparator for sorting {@code CountItemQueryResult}. Only the item
 * id is considered and the rest of the data is ignored.
 *
 */
public class CountSheetItemComparator implements Comparator<CountItemQueryResult> {
    /*
     * Note this is not meant to be a full implementation where null-safe checks
     * are made. The goal here is for inputs to be valid.
     */
    @Override
    public int compare(CountItemQueryResult argItemA, CountItemQueryResult argItemB) {
        // Only the item id is compared, so results sharing an item id compare equal whatever their
        // other fields hold.
        return argItemA.getItemId().compareTo(argItemB.getItemId());
    }
}
