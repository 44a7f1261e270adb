/*
 * Builds the receipt stack for the current transaction from the receipt sources held in
 * transaction scope. It turns on receipt email when the transaction carries a CUSTOMER_CONTACT
 * property, then publishes the stack under CURRENT_RECEIPTS_STACK for later steps.
 */
package dtv.pos.offlinepos;

import dtv.hardware.posprinting.RcptStack;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.hardware.op.ReceiptBuildingUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class BuildOfflineSaleRcptsOp extends Operation {
    @Inject private ReceiptBuildingUtil _receiptBuildingUtil;

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        @SuppressWarnings ("unchecked")
        final List<IReceiptSource> receiptSources = (List<IReceiptSource>)_transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        RcptStack receiptStack = _receiptBuildingUtil.buildReceipts(trans, receiptSources);
        // Any non-null CUSTOMER_CONTACT value enables email here; ConvertOfflineTransactionWorker
        // sets it only for a non-empty offline customer email, and EmailOfflineRcptsWorker checks
        // that the address is valid.
        boolean offlineEmail = trans.getStringProperty("CUSTOMER_CONTACT") != null;
        receiptStack.setShouldEmailReceipt(offlineEmail);
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, receiptStack);
        return HELPER.completeResponse();
    }
}
