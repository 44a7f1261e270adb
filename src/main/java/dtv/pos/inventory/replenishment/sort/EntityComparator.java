package dtv.pos.inventory.replenishment.sort;

import dtv.pos.inventory.replenishment.InventoryRequestReportLineItem;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares inventory request report line items based on their entity ids.
 */
public class EntityComparator implements Comparator<InventoryRequestReportLineItem>, Serializable {

    private static final long serialVersionUID = 2555011059505970821L;

    /**
     * If either of the entity IDs are null sort the line with a null entity ID later.<br><br>
     * If both entity IDs are present, sort by String order.<br><br>
     * Otherwise consider them equal.
     */
    @Override
    public int compare(InventoryRequestReportLineItem argO1, InventoryRequestReportLineItem argO2) {

        // Nulls sort after present ids, which is the opposite of AbstractStringComparator. Two
        // null ids compare as equal.
        String o1Id = argO1.getEntityIdForCompare();
        String o2Id = argO2.getEntityIdForCompare();

        if ((o1Id != null) && (o2Id != null)) {
            if (o1Id.compareTo(o2Id) < 0) {
                return -1;
            }
            if (o1Id.compareTo(o2Id) > 0) {

                return 1;
            }

        } else if (o1Id == null && o2Id != null) {
            return 1;
        } else if (o1Id != null) {
            return -1;
        }

        return 0;

    }
}
