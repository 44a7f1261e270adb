/*
 * Asks the injected return manager to clear its previous-return information, then completes
 * immediately without any prompt or wait.
 */
package dtv.pos.register.returns;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Clear previous returns related information
 */
public class InitializePreviousReturnInfoOp
        extends Operation {

    @Inject
    private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _returnMgr.clearPreviousReturnInfo();
        return HELPER.completeResponse();
    }

}
