/*
 * Yes/no prompt in which answering No ends the whole current chain, while Yes or any other
 * response completes only this op.
 */
package dtv.pos.tasks.op;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptForConfirmationOp extends PromptYesNoOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        // Only an action event whose key is NO counts as a refusal.
        if (argEvent instanceof IXstAction
                && ((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
            response = HELPER.completeCurrentChainResponse();
        }

        return response == null ? HELPER.completeResponse() : response;
    }
}
