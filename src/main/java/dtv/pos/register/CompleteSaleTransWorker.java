package dtv.pos.register;

import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.op.AbstractCompleteTransactionWorker;

/**
 * Completes the transaction with COMPLETE status; all work is in the base worker.
 */
public class CompleteSaleTransWorker extends AbstractCompleteTransactionWorker {


    /**
     * Constructs this worker and indicates the status code it's setting.  The status code is used
     * to denote whether this transaction is completed, canceled, suspended, etc.
     */
    public CompleteSaleTransWorker() {
        super(TransactionStatus.COMPLETE);
    }

}
