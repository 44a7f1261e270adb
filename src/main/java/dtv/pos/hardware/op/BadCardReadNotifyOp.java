/*
 * Tells the cashier that a card could not be read, using the BAD_CARD_READ prompt, then completes
 * on any response to it.
 */
package dtv.pos.hardware.op;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/** Prompts the cashier of an unreadable card.
 *
 */
public class BadCardReadNotifyOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "BAD_CARD_READ";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
