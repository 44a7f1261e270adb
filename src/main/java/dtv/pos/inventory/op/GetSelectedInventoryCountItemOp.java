/*
 * Handles the selection of a count sheet line from a prompt list. handlePromptEvent stores the
 * line, its item id and the looked-up item in scope, then delegates to the base handler.
 * handlePromptResponse completes without further work.
 */
package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.itm.IItem;

public class GetSelectedInventoryCountItemOp extends GetSelectedItemOp {

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IInventoryCountSheetLineItem selectedItem =
                (IInventoryCountSheetLineItem) getSelectedValue(argEvent);
        setScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE, selectedItem);
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, selectedItem.getItemId());
        // The item is found by id through the item locator, and the lookup result is stored as
        // returned.
        setScopedValue(ValueKeys.CURRENT_ITEM, getItem(selectedItem));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    private IItem getItem(IInventoryCountSheetLineItem selectedItem) {
        IItem item = ItemLocator.getLocator().lookupItem(selectedItem.getItemId());
        return item;
    }

}
