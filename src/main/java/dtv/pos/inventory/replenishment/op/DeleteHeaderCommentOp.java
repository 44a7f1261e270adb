/*
 * Lets the user pick one header note of the current inventory document from a list prompt and
 * deletes it. getPromptList offers the document's notes, or an empty array so the empty-list
 * prompt key applies. handlePromptResponse finds the chosen note among the document's notes by
 * object id, removes the first match and then hands the document to the replenishment helper's
 * setDocumentSubtype.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.List;

import javax.inject.Inject;

/**
 * Deletes the header comment.
 */
public class DeleteHeaderCommentOp extends AbstractListPromptOp {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_DISPLAY_CURRENT_HEADER_COMMENTS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IDocumentNote selectedNote = (IDocumentNote) argEvent.getData();
        for (IDocumentNote note : ((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC)).getNotes()) {
            // Matching is by object id, not by instance, and the loop stops right after one
            // removal rather than going on over a list that the removal may have changed.
            if (note.getObjectId().equals(selectedNote.getObjectId())) {
                ((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC)).removeDocumentNote(note);
                break;
            }
        }
        // This runs even when no note matched, so the subtype is reset after every selection.
        _replenishmentHelper.setDocumentSubtype((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC));
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "CURRENT_HEADER_COMMENTS_LIST_EMPTY_PROMPT";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IDocumentNote> notes = ((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC)).getNotes();
        return notes != null ? notes.toArray() : new Object[0];
    }
}
