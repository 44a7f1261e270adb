/*
 * Saves the receipts in the current receipt stack against the current transaction's id through the
 * receipt manager. isApplicable requires a transaction in scope and a non-null, non-empty receipt
 * stack, which lets performWorkImpl use both without checks.
 */
package dtv.pos.hardware.op;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.hardware.IRcptMgr;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

public class SaveRcptsWorker
    extends AbstractWorker {

    @Inject
    protected TransactionScope _transactionScope;

    @Inject
    private IRcptMgr _rcptMgr;

    @Override
    protected void performWorkImpl()
        throws Exception {
        RcptStack currentRcpts = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        IRcpt[] rcpts = currentRcpts.getRcpts();
        IPosTransaction trans = _transactionScope.getTransaction();
        // The object id is cast directly, so the transaction's id must be a PosTransactionId.
        PosTransactionId id = (PosTransactionId) trans.getObjectId();
        _rcptMgr.saveRcpts(id, rcpts);
    }

    @Override
    public boolean isApplicable() {
        if (_transactionScope.getTransaction() == null) {
            return false;
        }
        RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        if (rcptStack == null || rcptStack.isEmpty()) {
            return false;
        }
        return true;
    }

}
