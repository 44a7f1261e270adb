/*
 * Prompts for a credit payment amount, storing the entered value as a BigDecimal in scope before
 * the base prompt handling, and completes as soon as the response arrives.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts for the amount of a credit payment.
 */
public class PromptCreditPaymentAmountOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
    	return "CREDIT_PAYMENT_AMOUNT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Uses the same ENTERED_ITEM_PRICE key as the house account payment amount prompt.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

}
