/*
 * Builds a new list from the given lines and leaves the input list unchanged; the filter step runs
 * first, then the optional sort, so voided lines are never passed to the comparator.
 */
package dtv.pos.inventory.adjustment;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters the lines of an open inventory adjustment: voided lines are left out; the others are
 * sorted by the chosen comparator.
 */
public class InventoryAdjustmentLineItemFilter implements ILineItemFilter {

    /**
     * Stays null until setItemSortComparator is called; while null, the kept lines come back in
     * their input order.
     */
    private Comparator<IDataModel> _comparator;

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argLines) {
        List<IDataModel> result = new ArrayList<>();
        for (IDataModel line : argLines) {
            // Lines that are not inventory document lines are always kept.
            if (!(line instanceof IInventoryDocumentLineItem)
                    || !"VOID".equals(((IInventoryDocumentLineItem) line).getTempStatusCode())) {
                result.add(line);
            }
        }
        if (_comparator != null) {
            // Collections.sort is stable, so lines the comparator ranks equal keep their input
            // order.
            Collections.sort(result, _comparator);
        }
        return result;
    }

    @Override
    public void setItemSortComparator(Comparator<IDataModel> argComparator) {
        _comparator = argComparator;
    }
}
