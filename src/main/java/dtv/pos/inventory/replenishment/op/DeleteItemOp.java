/*
 * Marks the current inventory document line as VOID rather than removing it, so the line stays on
 * the document while code that filters void lines, such as the replenishment helper, skips it.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * Deletes an item from the current replenishment.
 */
public class DeleteItemOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        lineItem.setStatusCode("VOID");
        return HELPER.completeResponse();
    }
}
