package dtv.pos.register.specorder.account;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This operation prompts the user with the provided prompt key to determine if it
 * is ok to proceed with cancel for this special order.YES and NO buttons are used.
 * <p>
 *
 */
public class PromptCancelSpecOrderAccountOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "SP_ORDER_CANCEL_CONFIRMATION";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only YES lets the cancel continue. Any other action, including NO, returns a silent
        // error response.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            return HELPER.completeResponse();
        }
        return HELPER.silentErrorResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
