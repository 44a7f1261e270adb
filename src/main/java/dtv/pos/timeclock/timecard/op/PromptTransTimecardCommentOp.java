/*
 * Extends the timecard comment prompt so that the entered text is saved in two places: as a
 * timecard entry comment through the superclass, and as a note on the current POS transaction. A
 * NO answer returns the backup response instead of ending the chain.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;

/**
 * Stores a comment in a pos transaction
 */
public class PromptTransTimecardCommentOp
    extends
    PromptTimecardRecordCommentOp {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Runs the superclass first so the timecard comment is created; its response is returned
        // unchanged after the note is added.
        IOpResponse response = super.handlePromptResponse(argEvent);
        // Also record the entered comment as a note on the current transaction
        ITransactionNotes note = TransactionHelper
            .createNote((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        // The note gets its own fresh timestamp, separate from the comment's timestamp.
        note.setNoteDatetimestamp(DateUtils.getNewDate());
        // Requires an active transaction in scope; a null transaction would throw a
        // NullPointerException at addTransactionNotes.
        IPosTransaction trans = _transactionScope.getTransaction();
        trans.addTransactionNotes(note);
        return response;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey() == XstDataActionKey.NO) {
            return HELPER.getBackupResponse();
        } else {
            return super.handleDataAction(argEvent);
        }
    }
}
