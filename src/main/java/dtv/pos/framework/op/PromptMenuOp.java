package dtv.pos.framework.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Shows a menu prompt (parameter PromptKey) whose buttons are chain actions: the op chain
 * processor runs the chain chosen above this op, which shows the menu again when control comes
 * back to it.
 */
public class PromptMenuOp extends AbstractPromptOp {

    /** @return no default: the menu is configured with the PromptKey parameter */
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // control came back (after a chain or the security processing) or a stray answer: the menu
        // (taken down by the processor) is shown again
        return handleInitialState(null);
    }
}
