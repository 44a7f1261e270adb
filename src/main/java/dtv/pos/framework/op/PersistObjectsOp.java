package dtv.pos.framework.op;

import dtv.pos.common.ITransactionHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Saves the objects collected in the persistables bag of the transaction scope.
 */
public class PersistObjectsOp extends Operation {

    @Inject
    private ITransactionHelper _transactionHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _transactionHelper.getPersistables().persist();
        return HELPER.completeResponse();
    }
}
