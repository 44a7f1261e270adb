package dtv.pos.inventory.count;

import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.op.AbstractCompleteTransactionWorker;

/**
 * Completes the inventory count transaction with a COMPLETE status.
 *
 */
public class CompleteInventoryCountTransactionWorker
    extends AbstractCompleteTransactionWorker {

    public CompleteInventoryCountTransactionWorker() {
        // The status passed to the base worker is the one the transaction is completed with.
        super(TransactionStatus.COMPLETE);
    }
}
