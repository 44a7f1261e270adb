/*
 * Passes transaction line items through unchanged, apart from an optional in-place sort by the
 * configured comparator.
 */
package dtv.pos.hardware.rcptbuilding;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultRcptLineItemFilter implements ILineItemFilter {

    private Comparator<IDataModel> itemSortComparator_;

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argTranLineItems) {
        if (itemSortComparator_ != null) {
            // Sorts the caller's list itself and returns that same instance; with no comparator
            // set, the input order is kept.
            Collections.sort(argTranLineItems, itemSortComparator_);
        }
        return argTranLineItems;
    }

    @Override
    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        itemSortComparator_ = newComparator;
    }
}
