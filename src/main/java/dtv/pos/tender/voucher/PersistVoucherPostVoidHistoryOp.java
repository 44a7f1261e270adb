/*
 * After a post void, records voucher history for the original transaction selected in scope.
 * History is written only when both that transaction and the post-void transaction from
 * transaction scope exist and both have complete status. The operation completes in every case.
 */
package dtv.pos.tender.voucher;

import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class PersistVoucherPostVoidHistoryOp extends Operation {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction originalTran = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IPosTransaction voidingTran  = _transactionScope.getTransaction(TransactionType.POST_VOID); 
        if (originalTran != null && voidingTran != null
                && originalTran.getTransactionStatusCode().equalsIgnoreCase(TransactionStatus.COMPLETE.getName())
                && voidingTran.getTransactionStatusCode().equalsIgnoreCase(TransactionStatus.COMPLETE.getName()) ) {
        	// History is written for the original transaction, not for the voiding one.
        	_tenderHelper.persistVoucherHistory(originalTran);
        }
        return HELPER.completeResponse();
    }
}
