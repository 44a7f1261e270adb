package dtv.pos.inventory.replenishment.sort;

import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares inventory line items based on their unit of measure code.
 */
public class UnitOfMeasureCodeComparator implements Comparator<IInventoryDocumentLineItem>, Serializable {

    private static final long serialVersionUID = 4455028431964538964L;

    /**
     * Sorts by String order of the unit of measure codes.
     */
    @Override
    public int compare(IInventoryDocumentLineItem argO1, IInventoryDocumentLineItem argO2) {

            // Each line item needs an item with options and a non-null unit of measure code. A
            // null anywhere in that chain throws NullPointerException.
            String o1Id = argO1.getItem().getOptions().getUnitOfMeasureCode();
            String o2Id = argO2.getItem().getOptions().getUnitOfMeasureCode();

            // Normalizes the String.compareTo result to -1, 0 or 1.
            return o1Id.compareTo(o2Id) < 0 ? -1 : o1Id.compareTo(o2Id) > 0 ? 1 : 0;
    }
}
