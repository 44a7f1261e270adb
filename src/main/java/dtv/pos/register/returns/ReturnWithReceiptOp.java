/*
 * Records that the return has a receipt and, when configuration does not require verification,
 * marks the current return type as unverified. It then completes without a prompt.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * This is the operation for processing returns with receipts.
 */
public class ReturnWithReceiptOp
        extends Operation {

    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _returnMgr.setReturnWithReceipt(true);

        // When verification is required, the manager's current return type is left as it was.
        if (!_sysConfig.getReturnVerificationRequired()) {
            _returnMgr.setCurrentReturnType(ReturnType.UNVERIFIED);
        }

        return HELPER.completeResponse();
    }
}
