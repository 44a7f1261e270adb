/*
 * Lists the non-empty notes of the inventory document scoped under CURRENT_INV_DOC in a list
 * prompt driven by the base class. Any response to the prompt just completes the op, so the list
 * is for display only.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompts the associate with a list of all notes associated with the current shipping document.
 */
public class PromptShippingDocNotesOp
        extends AbstractListPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_SHIPPING_DOC_COMMENTS";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SHIPPING_DOC_COMMENTS";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IDocumentNote> notes = new ArrayList<IDocumentNote>();
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // A note with empty text is skipped; if every note is skipped, the empty array makes the
        // base class use the empty-list prompt key instead.
        for (IDocumentNote note : doc.getNotes()) {
            if (!StringUtils.isEmpty(note.getNote())) {
                notes.add(note);
            }
        }

        return notes.toArray(new Object[notes.size()]);
    }

    @Override
    protected boolean showListIfOne() {
        // Returning true asks the base class to show the list even when it holds a single note.
        return true;
    }
}
