package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;

import java.util.Comparator;
import java.util.List;

/**
 * Chooses and orders the lines of a transaction or document to show or print.
 */
public interface ILineItemFilter {

    /**
     * @param argLines the lines
     * @return the lines to show, in order
     */
    List<? extends IDataModel> filter(List<? extends IDataModel> argLines);

    /** @param argComparator the order of the lines */
    void setItemSortComparator(Comparator<IDataModel> argComparator);
}
