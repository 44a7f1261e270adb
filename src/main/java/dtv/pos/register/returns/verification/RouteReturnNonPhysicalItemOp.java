package dtv.pos.register.returns.verification;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;

import javax.inject.Inject;

/**
 * This {@code Op} is responsible to start "RETURN_ITEM_START" chain for Nonphysical Items unless
 * the current return is verified.
 * 
 */
public class RouteReturnNonPhysicalItemOp extends Operation {

    @Inject private ReturnManager _returnMgr;

    /**
     * Verified returns continue this chain. Any other return type, including null, restarts at
     * RETURN_ITEM_START.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (_returnMgr.getCurrentReturnType() == ReturnType.VERIFIED) {
            return HELPER.completeResponse();
        } else {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("RETURN_ITEM_START"));
        }
    }
}
