/*
 * Builds a receipt stack for the transaction stored under SELECTED_TRANSACTION rather than the one
 * in transaction scope, using the receipt sources from transaction scope, and stores the result
 * under CURRENT_RECEIPTS_STACK.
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

public class BuildOfflineTransRcptsOp extends Operation {
    @Inject private ReceiptBuildingUtil _receiptBuildingUtil;

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {
        IPosTransaction transaction = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        @SuppressWarnings ("unchecked")
        final List<IReceiptSource> receiptSources = (List<IReceiptSource>)_transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        RcptStack receiptStack = _receiptBuildingUtil.buildReceipts(transaction,receiptSources);
        // Unlike the sale variant, this never sets the email flag, so the stack keeps whatever
        // buildReceipts gave it.
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, receiptStack);
        return HELPER.completeResponse();
    }
}
