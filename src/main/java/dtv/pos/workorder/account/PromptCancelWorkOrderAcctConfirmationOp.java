/*
 * Confirms leaving the work order account view. YES completes, and any other answer returns a
 * silent error response.
 */
package dtv.pos.workorder.account;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts the operator to confirm the cancellation of the work order account view.
 * 
 */
public class PromptCancelWorkOrderAcctConfirmationOp extends AbstractPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CANCEL_WORK_ORDER_CONFIRMATION";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Compares the action key by identity against the shared YES constant.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            return HELPER.completeResponse();
        }
        return HELPER.silentErrorResponse();
    }
}
