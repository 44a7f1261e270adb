/*
 * Builds the sale receipt stack for the current transaction and stores it under
 * CURRENT_RECEIPTS_STACK. It passes the receipt sources from transaction scope and the ReceiptInfo
 * from the op scope to the receipt building utility.
 */
package dtv.pos.hardware.op;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.posprinting.ReceiptInfo;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class BuildSaleRcptsOp extends Operation {

    @Inject
    private ReceiptBuildingUtil _receiptBuildingUtil;

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction transaction = _transactionScope.getTransaction();

        List<IReceiptSource> receiptSources =
                (List<IReceiptSource>) _transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);

        // Receipt details kept in scope under RECEIPT_INFO go to buildSaleReceipts together with
        // the transaction and the sources.
        ReceiptInfo receiptInfo = (ReceiptInfo) getScopedValue(ValueKeys.RECEIPT_INFO);

        RcptStack receiptStack = _receiptBuildingUtil.buildSaleReceipts(transaction, receiptSources, receiptInfo);

        // The new stack is what later ops read under CURRENT_RECEIPTS_STACK.
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, receiptStack);

        return HELPER.completeResponse();
    }
}
