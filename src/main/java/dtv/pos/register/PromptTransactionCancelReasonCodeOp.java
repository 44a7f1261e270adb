package dtv.pos.register;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * The function of this class is to prompt the operator for a value to use as the transaction cancel
 * reason code.
 */

public class PromptTransactionCancelReasonCodeOp extends AbstractPromptReasonCodeOp implements
        IReversibleOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Public constructor.
     */
    public PromptTransactionCancelReasonCodeOp() {
        // Same value as RegisterConstants.TRANSACTION_CANCEL.
        super("TRANSACTION_CANCEL");
    }

    /**
     * Going back removes the cancel reason from the transaction, if there is one, and clears the
     * selected code from scope. No reason stays recorded.
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IPosTransaction tran = _transactionScope.getTransaction();

        if (tran != null) {
            tran.setTransactionCancelledReasonCode(null);
        }

        clearScopedValue(ValueKeys.SELECTED_REASON_CODE);

        return HELPER.completeResponse();
    }

    /**
     * Returns true if {@link SysConfigAccessor#getPromptForTranCancelReasonCode()} returns
     * {@code true}, otherwise false.
     */
    @Override
    public boolean isOperationApplicable() {
        // Controlled only by system configuration. No transaction check is made here.
        return _sysConfig.getPromptForTranCancelReasonCode();
    }

    @Override
    protected String getCommentPromptKey() {
        return RegisterConstants.TRANSACTION_CANCEL_COMMENT_PROMPT;
    }

    @Override
    protected String getReasonCodePromptKey() {
        return RegisterConstants.TRANSACTION_CANCEL_REASON_CODE_PROMPT;
    }

    /**
     * Convenience method to set comments.
     *
     * @param argComment String - the comment to add as a note on the transaction.
     */
    @Override
    protected void setComment(String argComment) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // A current transaction is required. Each comment is added as a new note and never
        // replaces an earlier one.
        trans.addTransactionNotes(TransactionHelper.createNote(argComment));
    }

    /**
     * Convenience method to set the selected reason code in scope for use by other operations in
     * the chain and update the transaction.
     *
     * @param argCode IReasonCode - the reason code to set.
     */
    @Override
    protected void setSelectedCode(IReasonCode argCode) {
        // A null code leaves the scope and the transaction unchanged, so a reason chosen earlier
        // stays in place.
        if (argCode != null) {
            super.setSelectedCode(argCode);
            IPosTransaction tran = _transactionScope.getTransaction();

            tran.setTransactionCancelledReasonCode(argCode.getReasonCode());
        }
    }

    /**
     * Returns true, so the list is shown even if there is only one reason code.
     *
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
