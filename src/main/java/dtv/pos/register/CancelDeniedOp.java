/*
 * Shows the CANCEL_DENIED prompt. When the operator responds, the op starts the chain named by the
 * action's AfterCancelResetChain parameter if one was read, and otherwise it simply completes.
 */
package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ParameterConfig;

public class CancelDeniedOp extends AbstractPromptOp {

    private OpChainKey _targetChainKey;

    @Override
    public String getDefaultPromptKey() {
        return "CANCEL_DENIED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (_targetChainKey != null) {
            return HELPER.getStartChainResponse(_targetChainKey);
        }
        else {
            return HELPER.completeResponse();
        }
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        if (argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;
            for (ParameterConfig pc : action.getParameters()) {
                if ("AfterCancelResetChain".equalsIgnoreCase(pc.getName())) {
                    // The parameter name is matched ignoring case, its value must be the exact
                    // name of an OpChainKey constant, and when several parameters match, the last
                    // one wins.
                    _targetChainKey = OpChainKey.valueOf((String) pc.getParamValue());
                }
            }
        }
        return super.handleOpExec(argEvent);
    }
}
