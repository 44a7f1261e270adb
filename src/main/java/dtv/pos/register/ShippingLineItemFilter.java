package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters the lines of a shipping document: lines voided (status VOID, whether already saved or only
 * marked during this edit) are left out; the others are kept, sorted by the comparator if one is set.
 */
public class ShippingLineItemFilter implements ILineItemFilter {

    private static final String VOID = "VOID";

    private Comparator<IDataModel> _comparator;

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argLines) {
        List<IDataModel> result = new ArrayList<>();
        if (argLines != null) {
            for (IDataModel line : argLines) {
                if (!isVoided(line)) {
                    result.add(line);
                }
            }
        }
        if (_comparator != null) {
            Collections.sort(result, _comparator);
        }
        return result;
    }

    @Override
    public void setItemSortComparator(Comparator<IDataModel> argComparator) {
        _comparator = argComparator;
    }

    private static boolean isVoided(IDataModel argLine) {
        if (!(argLine instanceof IInventoryDocumentLineItem)) {
            return false;
        }
        IInventoryDocumentLineItem line = (IInventoryDocumentLineItem) argLine;
        String temp = line.getTempStatusCode();
        return (temp != null) ? VOID.equalsIgnoreCase(temp) : VOID.equalsIgnoreCase(line.getStatusCode());
    }
}
