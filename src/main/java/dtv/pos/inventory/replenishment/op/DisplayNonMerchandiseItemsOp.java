/*
 * Shows the items that DisplayNonMerchandiseOptionsListOp stored under
 * SELECTED_REPLENISHMENT_NONMERCH_ITEMS and stores the one the user picks under CURRENT_ITEM. That
 * op has to run first; otherwise the list is missing and the empty-list prompt is shown.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import java.util.List;

/**
 * Displays the list of non-merchandise items for replenishment
 */
public class DisplayNonMerchandiseItemsOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_NON_MERCHANDISE_ITEMS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IItem item = (IItem) argEvent.getData();
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "REPLENISHMENT_NON_MERCHANDISE_LIST_EMPTY_PROMPT";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IItem> items = getScopedValue(ValueKeys.SELECTED_REPLENISHMENT_NONMERCH_ITEMS);
        if ((items != null) && !items.isEmpty()) {
            // The array is sized to the list so toArray fills it and returns a typed IItem array.
            IItem[] arr = new IItem[items.size()];
            return items.toArray(arr);
        }
        return new Object[0];
    }
}
