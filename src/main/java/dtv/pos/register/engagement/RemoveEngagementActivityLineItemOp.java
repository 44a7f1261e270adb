/*
 * Removes every sale/return line from the current transaction, then clears the current transaction
 * from the transaction scope.
 */
package dtv.pos.register.engagement;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class RemoveEngagementActivityLineItemOp extends Operation {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        List<ISaleReturnLineItem> retailLineItems =
                _transactionScope.getTransaction().getLineItems(ISaleReturnLineItem.class);
        
        // The loop reads the transaction through the scope on each pass, and it runs before the
        // current-transaction value is cleared below.
        for (ISaleReturnLineItem lineItem : retailLineItems) {
            _transactionScope.getTransaction().removeRetailTransactionLineItem(lineItem);
        }
        _transactionScope.clearValue(TransactionScope.CURRENT_TRANSACTION);
        return HELPER.completeResponse();    
	}
}
