/*
 * Builds a post-void transaction for the transaction selected in scope, recording it as the voided
 * one with entry code EJOURNAL, the chosen reason code and the entered comment as a note. Reversal
 * clears the voided transaction's post-void flag, empties the pending persistables and starts the
 * rollback chain.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;

/**
 * This operation creates a post void transaction, sets the voided transaction and sets the
 * reason code to the post void transaction
 * 
 */
public class CreatePostVoidTransactionOp extends Operation implements IReversibleOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction originalTrans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IPostVoidTransaction voidTrans = (IPostVoidTransaction) TransactionHelper
                .createTransaction(TransactionType.POST_VOID);
        voidTrans.setVoidedTransaction(originalTrans);
        voidTrans.setVoidedTransactionEntryCode("EJOURNAL");
        IReasonCode reasonCode = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // A missing reason code leaves the post-void reason null instead of failing.
        voidTrans.setPostVoidReasonCode(reasonCode != null ? reasonCode.getReasonCode() : null);
        voidTrans.addTransactionNotes(TransactionHelper
                .createNote((String) getScopedValue(ValueKeys.ENTERED_COMMENT)));
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IPostVoidTransaction trans = (IPostVoidTransaction) _transactionScope
                .getTransaction(TransactionType.POST_VOID);
        // Skipped when no post-void transaction or voided transaction is in scope, so reversal
        // still clears persistables and starts the rollback chain.
        if (trans != null && trans.getVoidedTransaction() != null) {
            trans.getVoidedTransaction().setPostVoid(false);
        }

        // Empties the queued persistables so objects queued during the post void are not left for
        // a later save.
        TransactionHelper.getPersistables().clear();
        return HELPER.getStartChainResponse(OpChainKey.valueOf("ROLLBACK_POST_VOID_TRANS"));
    }
}
