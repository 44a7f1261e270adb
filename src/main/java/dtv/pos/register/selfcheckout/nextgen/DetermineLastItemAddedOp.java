package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Determines the current sale line item.
 */
public class DetermineLastItemAddedOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Requires a current retail sale transaction with at least one non-voided sale line; with
        // none, reading the last element fails.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        //Find the non-voided sale line items.
        List<ISaleReturnLineItem> saleLines = trans.getRetailTransactionLineItems()
            .stream()
            .filter(li -> li instanceof ISaleReturnLineItem)
            .filter(li -> !li.getVoid())
            .map(li -> (ISaleReturnLineItem) li)
            .collect(Collectors.toList());

        // The most recent item added will be the last Sale Return Line Item.
        ISaleReturnLineItem lastSaleItem = saleLines.get(saleLines.size() - 1);
        // Later ops act on this line without asking for a reason code, and can see in transaction
        // scope that a last-item removal ran.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lastSaleItem);

        //Skip the reason code selection.
        setScopedValue(ValueKeys.SKIP_REASON_CODE_SELECTION, true);

        //flag that the last item removal was performed
        _transactionScope.setValue(TransactionScopeKeys.REMOVE_LAST_ITEM_PERFORMED, true);


        return HELPER.completeResponse();
    }
}
