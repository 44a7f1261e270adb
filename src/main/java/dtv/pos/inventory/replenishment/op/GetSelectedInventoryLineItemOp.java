/*
 * Handles a selection from an item prompt. If the selected value is an inventory document line, or
 * a note on one, it stores that line and its item as the current document line and current item,
 * then hands on to the inherited prompt handling. A response to the prompt completes at once.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

public class GetSelectedInventoryLineItemOp extends GetSelectedItemOp {
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (getSelectedValue(argEvent) instanceof IInventoryDocumentLineItem) {
            IInventoryDocumentLineItem selectedItem = (IInventoryDocumentLineItem)getSelectedValue(argEvent);
            setScopedValue(ValueKeys.CURRENT_INV_DOC_LINE, selectedItem);
            setScopedValue(ValueKeys.CURRENT_ITEM, selectedItem.getItem());
        } else if (getSelectedValue(argEvent) instanceof IDocumentLineItemNote) {
            IDocumentLineItemNote note = (IDocumentLineItemNote)getSelectedValue(argEvent);
            // For a note, its parent document is the owning line item, so selecting a note makes
            // its line, not the note, the current line.
            setScopedValue(ValueKeys.CURRENT_INV_DOC_LINE, note.getParentDocument());
            setScopedValue(ValueKeys.CURRENT_ITEM, note.getParentDocument().getItem());

        }

        return super.handlePromptEvent(argEvent);
    }
}
