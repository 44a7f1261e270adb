/*
 * Lets the user pick one note of the current inventory document line from a list prompt and
 * deletes it. The list comes from the line stored under CURRENT_INV_DOC_LINE, with an empty array
 * when the line has no notes, which selects the empty-list prompt key. The chosen note is found
 * among the line's notes by object id and removed once.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * Deletes an item comment.
 */
public class DeleteLineCommentOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_DISPLAY_LINE_COMMENTS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IDocumentLineItemNote selectedNote = (IDocumentLineItemNote) argEvent.getData();
        for (IDocumentLineItemNote note : ((IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE)).getNotes()) {
            // The removal below passes the note taken from the event, not the list element found
            // here; the two are tied only by equal object ids.
            if (note.getObjectId().equals(selectedNote.getObjectId())) {
                ((IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE)).removeDocumentLineItemNote(
                        selectedNote);
                break;
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "CURRENT_ITEM_COMMENTS_LIST_EMPTY_PROMPT";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IInventoryDocumentLineItem item = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // A null notes list gives an empty array, which selects the empty-list prompt rather than
        // failing.
        return item.getNotes() != null ? item.getNotes().toArray() : new Object[0];
    }
}
