/*
 * Records a WORKSTATION_OPEN transaction when needCreateWSOpenTransaction allows, opens the
 * workstation for the current business date, then initializes the session manager for this retail
 * location and workstation. Unlike the close ops, here the transaction is completed before
 * handleTransaction runs and persisted after it. It is then stored alone as the current receipt
 * source.
 */
package dtv.pos.systemcycle.workstation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a transaction for register open and open the workstation.
 */
public class CreateWorkstationOpenOp extends Operation {
    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private SessionManager _sessionManager;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (needCreateWSOpenTransaction()) {
            // create WORKSTATION_OPEN transaction
            IPosTransaction transx = TransactionHelper.createTransaction(TransactionType.WORKSTATION_OPEN);
            TransactionHelper.completeTransaction(transx, TransactionStatus.COMPLETE);

            // The hook sees an already completed transaction. Anything it changes is still
            // included in the persist that follows.
            handleTransaction(transx);

            TransactionHelper.persistTransaction(transx);

            // add the transaction to the current receipt source list
            List<IReceiptSource> rcptSrcList = new ArrayList<>();
            rcptSrcList.add(transx);
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        }

        // If opening fails, the op returns an error notify response and the session manager is not
        // initialized.
        if (!_systemCycleHelper.openWorkstation(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId(),
                _stationState.getCurrentBusinessDate()))
            return HELPER.errorNotifyResponse();

        _sessionManager.initialize(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId());
        return HELPER.completeResponse();
    }

    protected void handleTransaction(IPosTransaction argTransaction) {
        // do nothing
    }

    protected boolean needCreateWSOpenTransaction() {
        return _sysConfig.createWSOpenTransaction();
    }
}
