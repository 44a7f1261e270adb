package dtv.pos.framework.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Shows the configured prompt (parameter PromptKey) and is done once the user answered.
 */
public class PromptOp extends AbstractPromptOp {

    /** @return no default: the prompt is configured with the PromptKey parameter */
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    /** Control back without an event, after a chain of the prompt's buttons: that chain was the answer. */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent == null && getOpState() == POST_PROMPT) {
            return HELPER.completeResponse();
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
