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

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
