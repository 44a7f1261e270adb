/*
 * Records in transaction scope that the original credit card selection was skipped, then completes
 * at once.
 */
package dtv.pos.tender.creditcard;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class SkipOriginalCreditCardSelectionOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _transactionScope.setValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_SELECTION_SKIPPED, true);
        return HELPER.completeResponse();
    }
}
