package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.Comparator;
import java.util.List;

/**
 * This class filters out line items that are ineligible to be returned due to returns already being
 * attributed against them.
 */
public class ReturnLineItemFilter
        implements ILineItemFilter {
    private final ILineItemFilter parentFilter_;

    /**
     * Default constructor.
     *
     * @param argParent The filter that should be chained prior to this one.
     */
    public ReturnLineItemFilter(ILineItemFilter argParent) {
        // A parent filter is required. Rejecting null here means filter never has to check for it.
        if (argParent == null) {
            throw new NullPointerException();
        }
        parentFilter_ = argParent;
    }

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argLines) {
        // The parent filter runs first, and its output is then narrowed to lines still available
        // for return.
        List<? extends IDataModel> lines = parentFilter_.filter(argLines);
        List<? extends IDataModel> result  = ItemLocator.getLocator().getAvailableForReturnList(lines);
        return result;
    }

    /**
     * The comparator is ignored, so the result keeps the order the locator returns.
     */
    @Override
    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        // no-op.
    }
}
