/*
 * Records a SYSTEM_OPEN transaction when configuration asks for one, then opens the retail
 * location for the current workstation. The transaction is created, flagged as a reopen when that
 * applies, completed and persisted. It is then stored alone in a list under the current receipt
 * source key of the transaction scope. The open call to the system cycle helper runs on both
 * paths. A false result is logged as a warning and turned into an error notify response; otherwise
 * the op completes.
 */
package dtv.pos.systemcycle.retaillocation;

import dtv.data2.access.DataFactory;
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
import dtv.xst.dao.trn.IPosTransactionProperty;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates a transaction for open retail location and open the retail location.
 */
public class CreateOpenTransactionOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(CreateOpenTransactionOp.class);

    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (_sysConfig.createRtlLocOpenTransaction()) {
            // create SYSTEM_OPEN transaction
            IPosTransaction transx = TransactionHelper.createTransaction(TransactionType.SYSTEM_OPEN);

            // add the propery to indicate if retail location is open after reopen
            if (!ConfigurationMgr.getRollingCloseType().enabled() &&
                    _systemCycleHelper.isRetailLocationClosedForDate(_stationState.getRetailLocationId(),
                            _stationState.getCurrentBusinessDate())) {
                // The reopen flag is added only when rolling close is disabled and the location is
                // already closed for the current business date. It is attached before completion,
                // so it is saved with the transaction.
                IPosTransactionProperty newProp = DataFactory.createObject(IPosTransactionProperty.class);
                newProp.setPropertyCode("RETAIL_LOCATION_REOPENED");
                newProp.setBooleanValue(true);
                transx.addPosTransactionProperty(newProp);
            }

            // complete and persist the transaction
            TransactionHelper.completeTransaction(transx, TransactionStatus.COMPLETE);

            TransactionHelper.persistTransaction(transx);

            // add the transaction to the current receipt source list
            List<IReceiptSource> rcptSrcList = new ArrayList<>();
            rcptSrcList.add(transx);
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        }

        // The transaction is persisted before this call. If the open fails, the SYSTEM_OPEN
        // transaction stays recorded and the op returns an error notify response.
        if (!_systemCycleHelper.openRetailLocation(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId())) {
            logger_.warn("unable to open the retail location");
            return HELPER.errorNotifyResponse();
        }

        return HELPER.completeResponse();
    }
}
