package dtv.pos.inventory.count;

import java.util.Comparator;

/**
 * Compares two VarianceItems and determines which is alphabetically greater
 */
public class VarianceItemComparator implements Comparator<VarianceItem> {

    @Override
    public int compare(VarianceItem argItemA, VarianceItem argItemB) {
        int retval = 0;

        // Orders by item ID only, so items with equal IDs compare as 0 whatever their other fields
        // hold.
        retval = argItemA.getItemId().compareTo(argItemB.getItemId());

        return retval;
    }
}
