package dtv.pos.framework.op;

import dtv.pos.common.ITransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Saves a transaction with a status, then lets the subclass do what follows the save.
 */
public abstract class AbstractPersistTransactionWorker extends AbstractWorker {

    @Inject
    private ITransactionHelper _transactionHelper;

    /** @return the transaction saved */
    public abstract IPosTransaction getTransactionObject();

    /** @return the status it is saved with */
    public abstract TransactionStatus getTransactionStatus();

    /**
     * Called once the transaction is saved.
     * @param argTransaction the transaction
     */
    public abstract void afterPersistence(IPosTransaction argTransaction);

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction tran = getTransactionObject();
        _transactionHelper.completeTransaction(tran, getTransactionStatus());
        _transactionHelper.persistTransaction(tran, _transactionHelper.getPersistables().getObjects().toArray());
        afterPersistence(tran);
    }
}
