/*
 * Records a SYSTEM_CLOSE transaction when needCreateRtlLocCloseTransaction allows, then closes the
 * retail location for the current workstation. Under rolling close the transaction is marked with
 * the DECOMMISSION boolean property. It then passes through the handleTransaction hook, is
 * completed and persisted, and is stored alone as the current receipt source. Closing runs whether
 * or not a transaction was made, and a false result gives an error notify response.
 */
package dtv.pos.systemcycle.retaillocation;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a transaction for close retail location and close the retail location.
 */
public class CreateStoreCloseTransactionOp extends Operation {
    private static final String SYSTEM_CLOSE_DECOMMISSION_TRANS_PROPERTY_CODE = "DECOMMISSION";
    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (needCreateRtlLocCloseTransaction()) {
            // create SYSTEM_CLOSE transaction
            IPosTransaction transx = TransactionHelper.createTransaction(TransactionType.SYSTEM_CLOSE);

            if (ConfigurationMgr.getRollingCloseType().enabled())
                transx.setBooleanProperty(SYSTEM_CLOSE_DECOMMISSION_TRANS_PROPERTY_CODE, true);

            // The hook runs before completion and persistence, so properties a subclass sets here
            // are saved with the transaction.
            handleTransaction(transx);

            // complete and persist the transaction
            TransactionHelper.completeTransaction(transx, TransactionStatus.COMPLETE);
            TransactionHelper.persistTransaction(transx);

            // add the transaction to the current receipt source list
            List<IReceiptSource> rcptSrcList = new ArrayList<>();
            rcptSrcList.add(transx);
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        }

        if (!_systemCycleHelper.closeRetailLocation(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId()))
            return HELPER.errorNotifyResponse();

        return HELPER.completeResponse();
    }

    /**
     * The default does nothing; subclasses override it to adjust the close transaction.
     */
    protected void handleTransaction(IPosTransaction argTransaction) {
        // do nothing;
    }

    /**
     * Subclasses can override this to decide creation another way; by default it follows the
     * system config flag.
     */
    protected boolean needCreateRtlLocCloseTransaction() {
        return _sysConfig.createRtlLocCloseTransaction();
    }
}
