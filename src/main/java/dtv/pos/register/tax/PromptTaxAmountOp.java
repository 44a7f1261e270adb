/*
 * Prompts for a tax amount and stores the entered value as a BigDecimal in scope under
 * ENTERED_TAX_AMOUNT for later ops. The prompt response itself only completes the op.
 */
package dtv.pos.register.tax;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

/**
 * Operation that will prompt for a decimal tax amount.
 *
 *
 */
public class PromptTaxAmountOp extends AbstractPromptOp {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_TAX_AMOUNT";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Converts the event data to a BigDecimal and stores it in scope before the parent's
        // prompt-event handling runs.
        BigDecimal taxAmount = getBigDecimal(argEvent);
        setScopedValue(ValueKeys.ENTERED_TAX_AMOUNT, taxAmount);
        return super.handlePromptEvent(argEvent);
    }

}
