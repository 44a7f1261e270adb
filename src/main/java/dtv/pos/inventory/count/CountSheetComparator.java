/*
 * Sorting with this puts sheets in ascending number order, for example sheet 2 before sheet 5, and
 * sheets that share a number compare as equal.
 */
package dtv.pos.inventory.count;

import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.Comparator;

/**
 * Orders count sheets by their sheet number.
 */
public class CountSheetComparator implements Comparator<InventoryCountSheetResult> {

    @Override
    public int compare(InventoryCountSheetResult argSheetA, InventoryCountSheetResult argSheetB) {
        // Integer.compare gives the sign directly, avoiding the overflow that subtracting two
        // far-apart numbers could cause.
        return Integer.compare(argSheetA.getCountSheetNumber(), argSheetB.getCountSheetNumber());
    }
}
