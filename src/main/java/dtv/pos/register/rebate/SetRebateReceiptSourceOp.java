/*
 * Replaces the transaction-scoped receipt source list with a new list holding one rebate source
 * that wraps the selected transaction, unless the list already starts with a rebate source. When
 * no list is stored yet, a local list holding the current transaction is used only for the check,
 * so a first call still installs the rebate source.
 */
package dtv.pos.register.rebate;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the current receipt source to a rebate source for the selected transaction.
 */
public class SetRebateReceiptSourceOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        List<IReceiptSource> receiptSource =  (List<IReceiptSource>)_transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);


        if (receiptSource == null) {
            receiptSource = new ArrayList<IReceiptSource>();
            receiptSource.add(_transactionScope.getTransaction());
        }


        // Only the first entry is tested, so repeated runs leave an existing rebate list alone,
        // and a stored empty list is also left untouched.
        if (receiptSource.size() > 0 &&
            !(receiptSource.get(0) instanceof RebateSource)) {
            IPosTransaction trans =  (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

            List<IReceiptSource> rcptSrclist =  new ArrayList<IReceiptSource>();
            rcptSrclist.add(new RebateSource(trans));
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);
        }

        return HELPER.completeResponse();
    }
}
