package dtv.pos.tender;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Saves the tender input event in the transaction scope.
 */
public class SaveTenderInputOp extends Operation {

    /** {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Stores the event as given, even null, overwriting any input saved earlier.
        _transactionScope.setValue(TransactionScopeKeys.SAVED_TENDER_INPUT, argEvent);
        return HELPER.completeResponse();
    }
}
