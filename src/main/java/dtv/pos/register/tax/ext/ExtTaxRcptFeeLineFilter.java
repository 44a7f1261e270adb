package dtv.pos.register.tax.ext;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters the given line items down to non-void tax lines whose authority is not TAX.
 */
public class ExtTaxRcptFeeLineFilter implements ILineItemFilter {
    /**
     * Null until set; in that case filter keeps the input order.
     */
    private Comparator<IDataModel> lineItemComparator_;

    @SuppressWarnings("unchecked")
    private static List<IRetailTransactionLineItem> cast(List<? extends IDataModel> argList) {
        // Unchecked cast. An element that is not an IRetailTransactionLineItem throws
        // ClassCastException in the filter loop.
        return (List<IRetailTransactionLineItem>) argList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IDataModel> filter(List<? extends IDataModel> argIn) {
        List<IDataModel> result = new ArrayList<>();
        for (IRetailTransactionLineItem line : cast(argIn)) {
            if (includeLine(line)) {
                result.add(line);
            }
        }

        if (lineItemComparator_ != null) {
            // Collections.sort is stable, so lines the comparator ranks equal keep their input
            // order.
            Collections.sort(result, lineItemComparator_);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setItemSortComparator(Comparator<IDataModel> argComparator) {
        lineItemComparator_ = argComparator;
    }

    /**
     * Logic to determine whether a line item is to be included in a tax/fee sub-section
     * @param argLine the line to evaluate
     * @return true if the line is to be included and false otherwise
     */
    private boolean includeLine(IRetailTransactionLineItem argLine) {

        if (argLine.getVoid()) {
            return false;
        }

        // filter out any non tax line items
        if (!(argLine instanceof ITaxLineItem)) { // Remove all non-tax line items
            return false;
        }
        // The "TAX" authority is summarized by ExtTaxAmountBuilderField and
        // ExtTaxPercentageBuilderField; this section keeps every other authority.
        if ("TAX".equalsIgnoreCase(((ITaxLineItem) argLine).getAuthorityId())) {
            return false;
        }
        return true;
    }
}
