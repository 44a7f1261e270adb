package dtv.pos.hardware.op;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation to notify an invalid credit card swipe has occurred.
 */
public class InvalidCreditCardSwipeOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(InvalidCreditCardSwipeOp.class);

    /**
     * We must log the event.
     * <br>
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The event type is logged null-safely, since a null event is possible here.
        logger_.warn("invalid input was of type ["
                     + (argEvent == null ? null : argEvent.getType())
                     + "], event="
                     + argEvent);
        // The superclass then shows the INVALID_CREDIT_CARD_SWIPE prompt.
        return super.handleOpExec(argEvent);
    }

    @Override
    public String getDefaultPromptKey() {
        return "INVALID_CREDIT_CARD_SWIPE";
    }

    /**
     * We always continue
     * <br>
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Every prompt response completes the op, so the swipe is simply acknowledged.
        return HELPER.completeResponse();
    }
}
