/*
 * A prompt operation that attaches an entered comment to the selected transaction.
 * handlePromptEvent stores the typed text in scope; handlePromptResponse reads it back, wraps it
 * in a time-stamped transaction note, adds the note to the transaction, logs it, persists it and
 * completes.
 */
package dtv.pos.ejournal;

import dtv.data2.access.DataFactory;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;

import java.util.Date;

import javax.inject.Inject;

/**
 * Adds a transaction comment the selected transaction
 */
public class AddTransactionCommentOp extends AbstractPromptOp {

    @Inject
    private ILogBuilder _logBuilder;

    public String getDefaultPromptKey() {
        return "ADD_TRANSACTION_COMMENT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // Requires that a transaction was placed under SELECTED_TRANSACTION before this op runs.
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        ITransactionNotes notes = DataFactory.createObject(ITransactionNotes.class);
        notes.setNote((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        Date timestamp = DateUtils.getNewDate();
        notes.setNoteDatetimestamp(timestamp);

        trans.addTransactionNotes(notes);

        _logBuilder.saveLogEntry(notes);
        TransactionHelper.persistObject(notes);

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before the superclass handles the event so that handlePromptResponse can read it
        // under ENTERED_COMMENT.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }
}
