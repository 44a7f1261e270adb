package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.op.AbstractCompleteTransactionWorker;
import dtv.pos.framework.scope.TransactionScope;

import javax.inject.Inject;

/**
 * Creates Worker to handle the case when the TimeClockTrans is cancelled.
 */
public class CompleteCancelTimeclockTransWorker extends AbstractCompleteTransactionWorker {

    @Inject
    private TransactionScope _transactionScope;

    /**
     * Sets the transaction status to Cancelled
     */
    public CompleteCancelTimeclockTransWorker() {
        // Completing through this worker always records the transaction as cancelled.
        super(TransactionStatus.CANCEL);
    }

    /**
     * Determine whether this worker is applicable if and only if there is a current transaction.
     */
    @Override
    public boolean isApplicable() {
        // Skipped when no transaction is open, since there is then nothing to cancel.
        return _transactionScope.getTransaction() != null;
    }
}
