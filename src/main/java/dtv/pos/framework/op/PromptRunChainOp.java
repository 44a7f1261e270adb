package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Asks a yes/no question; YES runs the chain of the ChainKey parameter (then this chain goes on),
 * NO goes on without it.
 */
public class PromptRunChainOp extends AbstractPromptOp {

    private static final String PARAM_CHAIN_KEY = "ChainKey";

    private OpChainKey _chainKey;

    /** @return no default: the prompt is configured with the PromptKey parameter */
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            _chainKey = OpChainKey.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction
                && XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
            return HELPER.getCompleteStackChainResponse(_chainKey);
        }
        return HELPER.completeResponse();
    }
}
