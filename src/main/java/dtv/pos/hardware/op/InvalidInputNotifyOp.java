package dtv.pos.hardware.op;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation that logs an invalid input event and prompts the user about it.
 */
public class InvalidInputNotifyOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(InvalidInputNotifyOp.class);

    @Override
    public String getDefaultPromptKey() {
        return "INVALID_INPUT";
    }

    /**
     * Logs the event and posts a tender cancelled event for the customer display.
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
        // The tender cancelled event is posted before the prompt appears, so the customer display
        // is updated even while the prompt waits.
        new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
            .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);

        return super.handleOpExec(argEvent);
    }

    /**
     * Return from here when the input prompt has a response
     * <br>
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any response to the invalid input prompt completes the op.
        return HELPER.completeResponse();
    }
}
