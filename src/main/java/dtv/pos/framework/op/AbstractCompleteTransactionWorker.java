package dtv.pos.framework.op;

import dtv.pos.common.TransactionStatus;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Ends the current transaction with a status: completes it, saves it with the persistables
 * collected for it. It stays current for the ops after it; the op chain processor takes it out of the
 * transaction scope when the chain ends.
 */
public abstract class AbstractCompleteTransactionWorker extends PersistTransactionWorker {

    private final TransactionStatus _status;

    /**
     * @param argStatus the status the transaction ends with
     */
    protected AbstractCompleteTransactionWorker(TransactionStatus argStatus) {
        _status = argStatus;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction tran = _scope.getTransaction();
        if (tran == null) {
            return;
        }
        _transactionHelper.completeTransaction(tran, _status);
        super.performWorkImpl();
    }
}
