/*
 * Reads the button-grid entry carried by an action under BUTTON_MATRIX_ADD_ITEM. It stores that
 * entry's data string as the entered item id, and the item that ItemLocator finds for that id as
 * the current item, then completes.
 */
package dtv.pos.buttonmatrix;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.com.IButtonGrid;
import dtv.xst.dao.itm.IItem;

/**
 * Populate the item id under scoped variable, which is used by the
 * corresponding callback chain.
 */
public class SearchItemForAddition extends Operation {

    private IButtonGrid data = null;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction) {
            Object value = ((IXstAction) argEvent).getValue("BUTTON_MATRIX_ADD_ITEM");
            data = (IButtonGrid) value;

        }
        // The data field keeps the grid from the last action, so an event that is not an action
        // reuses the previous entry.
        String itemId = data.getData();
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
        IItem item = ItemLocator.getLocator().lookupItem(itemId);
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        return HELPER.completeResponse();
    }

}
