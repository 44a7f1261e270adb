package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A line filter that keeps every line, sorted by the comparator if one is set.
 */
public class UnfilteredLineItemFilter implements ILineItemFilter {

    private Comparator<IDataModel> _comparator;

    /** {@inheritDoc} */
    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argLines) {
        List<IDataModel> result = new ArrayList<>(argLines);
        if (_comparator != null) {
            result.sort(_comparator);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void setItemSortComparator(Comparator<IDataModel> argComparator) {
        _comparator = argComparator;
    }
}
