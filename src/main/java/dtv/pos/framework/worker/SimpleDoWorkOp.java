package dtv.pos.framework.worker;

import dtv.pos.framework.op.AbstractCompleteTransactionWorker;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs its configured workers, in order, and is done.
 */
public class SimpleDoWorkOp extends Operation implements IWorkerOp {

    @Inject
    private IBusyState _busyState;

    private List<IWorker> _workers = new ArrayList<>();

    @Override
    public void setWorkers(List<IWorker> argWorkers) {
        _workers = (argWorkers == null) ? new ArrayList<>() : argWorkers;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return handleDoWork(argEvent);
    }

    /**
     * Runs the workers.
     * @param argEvent the event of the run
     * @return the response: the op is done
     */
    protected IOpResponse handleDoWork(IXstEvent argEvent) {
        _transactionScope.clearValue(AbstractCompleteTransactionWorker.ENDED_TRANSACTION);
        for (IWorker worker : _workers) {
            if (worker.isLongRunning()) {
                _busyState.start(_formattables.getTranslatable(worker.getLongRunningMessage()));
            }
            worker.performWork();
        }
        // a transaction the workers ended (completed, cancelled, suspended) is current no more once they all had it
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran != null && tran == _transactionScope.getValue(AbstractCompleteTransactionWorker.ENDED_TRANSACTION)) {
            _transactionScope.clearValue(TransactionScope.CURRENT_TRANSACTION);
            // kept, until a new transaction, for the receipts built after it ended (with its status)
            _transactionScope.setValue(AbstractCompleteTransactionWorker.ENDED_TRANSACTION, tran);
        }
        return HELPER.completeResponse();
    }
}
