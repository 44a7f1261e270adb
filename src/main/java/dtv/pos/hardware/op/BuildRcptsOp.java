/*
 * Builds the receipt stack for the current transaction from the receipt sources held in
 * transaction scope. It stores the stack under CURRENT_RECEIPTS_STACK, where later ops such as
 * BuildExchangeRcptsOp read it.
 */
package dtv.pos.hardware.op;

import dtv.hardware.posprinting.RcptStack;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class BuildRcptsOp extends Operation {

    @Inject
    private ReceiptBuildingUtil _receiptBuildingUtil;

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IPosTransaction transaction = _transactionScope.getTransaction();

        // Unchecked cast: the transaction-scope value is taken as a list of receipt sources, and
        // the suppress-warnings annotation covers it.
        List<IReceiptSource> receiptSources =
                (List<IReceiptSource>) _transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);

        RcptStack receiptStack = _receiptBuildingUtil.buildReceipts(transaction, receiptSources);
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, receiptStack);

        return HELPER.completeResponse();
    }
}
