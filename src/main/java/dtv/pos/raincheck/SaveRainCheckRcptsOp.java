package dtv.pos.raincheck;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.hardware.IRcptMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IRainCheckTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that will save the generated receipt information to the database from
 * the current transaction
 * 
 */
public class SaveRainCheckRcptsOp extends Operation {
    /**
     * Failures while saving receipts are only logged, so the op still completes and the flow
     * continues without the saved receipts.
     */
    private static final Logger logger_ = LogManager.getLogger(SaveRainCheckRcptsOp.class);

    @Inject
    private IRcptMgr _rcptMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Both scoped values are cast without a null check, so a receipt stack and a rain check
        // transaction must already be in scope before this op runs.
        RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        IRcpt[] rcpts = rcptStack.getRcpts();

        IRainCheckTransaction rainCheckTrans = (IRainCheckTransaction) getScopedValue(ValueKeys.CURRENT_RAIN_CHECK_TRANSACTION);
        PosTransactionId id = (PosTransactionId) rainCheckTrans.getObjectId();
        try {
            // The receipts are keyed by the rain check transaction's id so they can be found again
            // by that transaction.
            _rcptMgr.saveRcpts(id, rcpts);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        // the slip is done: the receipts of the sale under way are built from the sale again
        _transactionScope.clearValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        return HELPER.completeResponse();
    }
}
