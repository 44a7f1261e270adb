/*
 * Shows the TRANSACTION_LIMIT prompt and completes the operation whatever the response to it is.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts that the transaction is over its limit.
 */
public class PromptTransactionOverLimit extends AbstractPromptOp {
    public String getDefaultPromptKey() {
        return "TRANSACTION_LIMIT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
