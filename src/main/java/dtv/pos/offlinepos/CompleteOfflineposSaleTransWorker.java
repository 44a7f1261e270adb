/*
 * Completes the current transaction with a status taken from the selected offline record: CANCEL
 * when the offline data says it was cancelled, COMPLETE otherwise.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import javax.inject.Inject;

public class CompleteOfflineposSaleTransWorker extends AbstractWorker {
    // POSDL components
    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;
    @Inject private TransactionScope _transactionScope;
    
    /**
     * Performs the work of this class.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IOfflinePOSTransaction offlineTrans = (IOfflinePOSTransaction)getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        ITransaction tempTrans = _offlinePOSTransHelper.getOfflineTransaction(offlineTrans);
        // If the offline data cannot be obtained, nothing is completed and the transaction stays
        // open; this worker never touches the offline record's processed flag.
        if (tempTrans != null) {
            TransactionStatus status = tempTrans.isCancelled() ? TransactionStatus.CANCEL : TransactionStatus.COMPLETE;
            TransactionHelper.completeTransaction(_transactionScope.getTransaction(), status);
        }
    }
}
