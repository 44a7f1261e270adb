package dtv.pos.register.tax;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Operation that will prompt for a postal code for tax purposes.
 *
 *
 */
public class PromptPostalCodeOp extends AbstractPromptOp {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_POSTAL_CODE";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Nothing is left to do here because the value was captured in handlePromptEvent.
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered text is stored before the base class handles the event.
        // PromptTaxChangeReasonOp reads this key.
        setScopedValue(ValueKeys.ENTERED_POSTAL_CODE, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }
}
