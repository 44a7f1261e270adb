/*
 * Completes transactions with status COMPLETE through the AbstractCompleteTransactionWorker
 * constructor.
 */
package dtv.pos.nosale;

import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.op.AbstractCompleteTransactionWorker;

/**
 * Completes the no sale transaction.
 *
 */
public class CompleteNoSaleTransWorker extends AbstractCompleteTransactionWorker {
    public CompleteNoSaleTransWorker() {
        super(TransactionStatus.COMPLETE);
    }

}
