/*
 * Compares two document lines by their inventory item id in String natural order, placing lines
 * whose id is null after all others.
 */
package dtv.pos.inventory.replenishment.sort;

import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders inventory document lines by item id (lines without an item id last).
 */
public class ItemIdComparator implements Comparator<IInventoryDocumentLineItem>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(IInventoryDocumentLineItem argO1, IInventoryDocumentLineItem argO2) {
        String id1 = argO1.getInventoryItemId();
        String id2 = argO2.getInventoryItemId();
        if (id1 == null || id2 == null) {
            // Two nulls compare equal; otherwise the null side is greater, so (null, "A") gives 1.
            return (id1 == id2) ? 0 : ((id1 == null) ? 1 : -1);
        }
        return id1.compareTo(id2);
    }
}
