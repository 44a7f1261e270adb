/*
 * Empties the transaction's gift receipt list and drops the related scoped values, so later gift
 * receipt steps start with nothing selected and no grouping.
 */
package dtv.pos.register.giftreceipt;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Simply clears all current gift receipt data for the transaction.
 */
public class GiftReceiptClearSelectedItemsOp extends Operation {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event .IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The list is cleared in place, so any code still holding this same list object also sees
        // it empty.
        GiftReceiptDataList<?> grdl = (GiftReceiptDataList<?>) _transactionScope.getValue(TransactionScopeKeys.GIFT_RECEIPTS);
        if (grdl != null) {
            grdl.clear();
            // Grouped receipt sources are dropped only when a gift receipt list existed.
            clearScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES);
        }

        // The grouping flag is removed only when it has been set.
        if (getScopedValue(ValueKeys.IS_GROUPING_RECEIPTS) != null) {
            clearScopedValue(ValueKeys.IS_GROUPING_RECEIPTS);
        }

        return HELPER.completeResponse();
    }

}
