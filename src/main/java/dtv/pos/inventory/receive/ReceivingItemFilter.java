package dtv.pos.inventory.receive;

import dtv.data2.access.IDataModel;
import dtv.pos.common.SysConfigAccessor;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters the lines of a receiving carton: voided lines are left out unless voided lines are to be
 * displayed (setting DisplayVoidedLineItems); the lines are sorted by the chosen comparator.
 */
public class ReceivingItemFilter implements ILineItemFilter {

    private final boolean _displayVoided;
    private Comparator<IDataModel> _comparator;

    /**
     * @param argSysConfig the system settings
     */
    public ReceivingItemFilter(SysConfigAccessor argSysConfig) {
        _displayVoided = argSysConfig.displayVoidedLineItems();
    }

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argLines) {
        List<IDataModel> result = new ArrayList<>();
        for (IDataModel line : argLines) {
            if (_displayVoided || !(line instanceof IInventoryDocumentLineItem)
                    || !"VOID".equals(((IInventoryDocumentLineItem) line).getTempStatusCode())) {
                result.add(line);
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
}
