package dtv.pos.framework.op;

import dtv.pos.common.ITransactionHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Saves the current transaction as the workers before it completed it (its status, end time and flags
 * are kept), with the persistables collected for it.
 */
public class PersistTransactionWorker extends AbstractWorker {

    @Inject
    protected ITransactionHelper _transactionHelper;
    @Inject
    protected TransactionScope _scope;

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction tran = _scope.getTransaction();
        _transactionHelper.persistTransaction(tran, _transactionHelper.getPersistables().getObjects().toArray());
    }
}
