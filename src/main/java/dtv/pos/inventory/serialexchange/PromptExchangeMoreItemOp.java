package dtv.pos.inventory.serialexchange;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

/**
 * Asks whether more items are to be exchanged.
 *
 *
 */
public class PromptExchangeMoreItemOp extends AbstractPromptOp {

    /** Default Ctor. */
    public PromptExchangeMoreItemOp() {}

    /**
     * getDefaultPromptKey.
     * 
     * @return The prompt ID for this prompt.
     */
    public String getDefaultPromptKey() {
        return "EXCHANGE_MORE_ITEM";
    }

    /**
     * Handles a prompt response.
     * 
     * @param argEvent The prompt response as an event.
     * @return An op response.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any answer completes the op. The prompt itself never branches on the response.
        return HELPER.completeResponse();
    }

    /**
     * If more than one purchase line available
     * 
     * @return boolean to indicate whether the op can be applied
     */
    @Override
    public boolean isOperationApplicable() {
        // The list is the one stored by the serialized item selection. The question only appears
        // when that list has more than one line, so one line or none skips it.
        if (((List) getScopedValue(ValueKeys.CURRENT_VERIFIED_RETURN_ITEMS)).size() > 1) {
            return true;
        }
        return false;
    }
}
