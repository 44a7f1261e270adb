/*
 * Shows the CONFIRM_DEACTIVATE_CUSTOMER prompt and, on any answer except a NO action, posts the
 * deactivate customer event with a false payload through a new eventor before completing.
 */
package dtv.pos.customer;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts to confirm deactivating the customer and, unless the prompt is declined, posts the
 * deactivate customer event.
 *
 */
public class PromptConfirmDeactivateCustomerOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_DEACTIVATE_CUSTOMER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();
        // Only an explicit NO cancels; YES, other keys and events that are not IXstAction all go
        // on to post the event.
        if ((argEvent instanceof IXstAction) &&
            ((IXstAction)argEvent).getActionKey().equals(XstDataActionKey.NO)) {
            return response;
        }

        // A new DefaultEventor is made per response; the returned completion is the same whether
        // or not the event was posted.
        Eventor eventor = new DefaultEventor(CustomerUtil.DEACTIVATE_CUSTOMER_EVENT_DESCRIPTOR);
        eventor.post(CustomerUtil.DEACTIVATE_CUSTOMER, false);
        return response;
    }
}
