/*
 * Records a WORKSTATION_CLOSE transaction when needCreateWSCloseTransaction allows, then closes
 * the workstation for the current retail location, workstation and business date. The transaction
 * takes the session id of the scoped current session and goes through the handleTransaction hook.
 * It is then completed, persisted and stored alone as the current receipt source. The workstation
 * close runs on both paths, and a false result gives an error notify response instead of
 * completion.
 */
package dtv.pos.systemcycle.workstation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a transaction for register close and close the workstation.
 */
public class CreateCloseTransactionOp extends Operation {
    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (needCreateWSCloseTransaction()) {
            // create WORKSTATION_CLOSE transaction
            IPosTransaction transx = TransactionHelper.createTransaction(TransactionType.WORKSTATION_CLOSE);
            // store the current session id into the close transaction
            ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
            // With no current session in scope, the transaction keeps whatever session id it was
            // created with.
            if (session != null) {
                transx.setSessionId(session.getSessionId());
            }

            // The subclass hook is called after the session id is set and before completion, so
            // its changes are persisted.
            handleTransaction(transx);

            // complete and persist the transaction
            TransactionHelper.completeTransaction(transx, TransactionStatus.COMPLETE);
            TransactionHelper.persistTransaction(transx);

            // add the transaction to the current receipt source list
            List<IReceiptSource> rcptSrcList = new ArrayList<>();
            rcptSrcList.add(transx);
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        }

        // The close runs even when no transaction was created. The transaction is already
        // persisted if this call fails.
        if (!_systemCycleHelper.closeWorkstation(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId(),
                _stationState.getCurrentBusinessDate())) {
            return HELPER.errorNotifyResponse();
        }

        return HELPER.completeResponse();
    }

    protected void handleTransaction(IPosTransaction argTransaction) {
        // do nothing
    }

    /**
     * This defaults to the system config flag; subclasses may override it.
     */
    protected boolean needCreateWSCloseTransaction() {
        return _sysConfig.createWSCloseTransaction();
    }
}
