package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * This class takes the selected inventory document line and stores it as the current inventory
 * document line and current inventoried line item.
 */
public class GetSelectedInventoryItemOp extends GetSelectedItemOp {

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IInventoryDocumentLineItem selectedValue =
                (IInventoryDocumentLineItem) getSelectedValue(argEvent);
        // The same line is stored under both keys, so inventory location ops that read
        // CURRENT_INVENTORIED_LINE_ITEM act on this document line.
        setScopedValue(ValueKeys.CURRENT_INV_DOC_LINE, selectedValue);
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, selectedValue);
        // Returns null without delegating to the superclass handler.
        return null;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

}
