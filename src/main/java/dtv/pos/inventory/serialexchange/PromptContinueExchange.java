package dtv.pos.inventory.serialexchange;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * The type PromptContinueExchange op, used to prompt the user before continuing an exchange transaction
 */
public class PromptContinueExchange extends AbstractPromptOp {

    /**
     * Returns the key of the Prompt.
     *
     * @return
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_EXCHANGE_CONFIRM";
    }

    /**
     * Returns a silent error if the user answered NO, otherwise completes
     *
     * @param argEvent the {@code IXstEvent} that triggered this op
     * @return the op response
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        // Only an action event whose key is NO stops the chain, and it does so silently. Any other
        // event, including a non-action event, completes.
        if ((argEvent instanceof IXstAction) && ((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
            response = HELPER.silentErrorResponse();
        }
        return response == null ? HELPER.completeResponse() : response;
    }
}
