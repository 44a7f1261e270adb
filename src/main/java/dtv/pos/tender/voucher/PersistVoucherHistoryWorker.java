/*
 * Records voucher history for the transaction in transaction scope once its status is complete,
 * comparing status names without regard to case. With no transaction, or any other status, it does
 * nothing.
 */
package dtv.pos.tender.voucher;

import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class PersistVoucherHistoryWorker extends AbstractWorker {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran != null && tran.getTransactionStatusCode().equalsIgnoreCase(TransactionStatus.COMPLETE.getName())) {
            _tenderHelper.persistVoucherHistory(tran);
        }
    }

}
