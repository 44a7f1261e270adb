/*
 * Resets the original-transaction context for returns: the scoped original sale line and current
 * original transaction are cleared, and the return manager drops its stored original transaction
 * info before completing.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Clears original receipt info from session variables.
 */
public class InitializeOriginalReceiptInfoOp
        extends Operation {

    @Inject
    private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        _returnMgr.clearOriginalTransInfo();
        return HELPER.completeResponse();
    }

}
