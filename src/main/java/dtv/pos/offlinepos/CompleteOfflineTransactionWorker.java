/*
 * Finishes processing of the selected offline record. When its offline data can be read, the
 * offline end timestamp is copied onto the current transaction; in every case the record is then
 * flagged processed and added as a persistable to be saved with the transaction.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class CompleteOfflineTransactionWorker extends AbstractWorker {
    // Scope values
    @Inject private TransactionScope _transactionScope;
    
    // POSDL components
    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;
    
    /**
     * Performs the work of this class.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction trans = _transactionScope.getTransaction();
        IOfflinePOSTransaction offlineTrans = (IOfflinePOSTransaction)getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        ITransaction tempTrans = _offlinePOSTransHelper.getOfflineTransaction(offlineTrans);
        // Without readable offline data the transaction keeps its own end timestamp, but the
        // record is still flagged processed below.
        if (tempTrans != null) {
            trans.setEndDateTimestamp(tempTrans.getTimestampEnd());
        }
        offlineTrans.setProcessedFlag(true);
        TransactionHelper.addPersistable(offlineTrans);
    }
}
