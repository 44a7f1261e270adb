package dtv.pos.till;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.tsn.ITillControlTransaction;

/**
 * CreateTillControlTransactionOp
 *
 * This operation prepares a new change float transaction; it stores the new transaction in the
 * transaction scope; the change float details will be added in separate operations.
 */
public class CreateTillControlTransactionOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITillControlTransaction trans =
                (ITillControlTransaction) TransactionHelper.createTransaction(TransactionType.TILL_CONTROL);
        // Later operations add the change float details to this transaction.
        trans.setTypeCode("CHANGE_FLOAT");
        // Set the employee to be the operator
        trans.setEmployeeId(String.valueOf(trans.getOperatorPartyId()));
        // Reason code and comment are optional; each is set only when present in scope.
        IReasonCode reason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        if (reason != null) {
            trans.setReasonCode(reason.getReasonCode());
            trans.setReasonCodeObject(reason);
        }
        String comment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
        if (comment != null) {
            ITransactionNotes note = TransactionHelper.createNote(comment);
            trans.addTransactionNotes(note);
        }

        return HELPER.completeResponse();
    }

}
