package dtv.pos.framework.op;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Asks a yes/no question (parameter PromptKey): YES goes on with the chain, NO ends the chain
 * (the ops after this one do not run); any other event is ignored.
 */
public class PromptYesNoOp extends AbstractPromptOp {

    /** @return no default: the prompt is configured with the PromptKey parameter */
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction) {
            if (XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
                return HELPER.completeResponse();
            }
            if (XstDataActionKey.NO.equals(((IXstAction) argEvent).getActionKey())) {
                return HELPER.completeCurrentChainResponse();
            }
        }
        return HELPER.waitResponse();
    }
}
