package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Ask the user to input a comment for the document which is applied as a note to the document
 * <p/>
 * PromptAddDocumentCommentOp allows the user to place a comment on a document. In the data model,
 * the comment is considered a note.
 */
public class PromptAddDocumentCommentOp extends AbstractPromptOp {
    @Inject
    private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     *
     * @see AbstractPromptOp
     */
    @Override
    public String getDefaultPromptKey() {
        // Reuses the transaction comment prompt for document notes.
        return "ADD_TRANSACTION_COMMENT";
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractPromptOp
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // The entered text is stored as a note authored by the current system user's operator
        // party. No check on empty text is made here.
        _invHelper.addNote(doc, argEvent.getStringData(), _stationState.getSystemUser().getOperatorParty());
        return HELPER.completeResponse();
    }
}
