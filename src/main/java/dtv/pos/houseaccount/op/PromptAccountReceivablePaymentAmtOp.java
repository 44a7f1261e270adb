/*
 * Prompts for a house account payment amount and stores the entered value, parsed as a BigDecimal,
 * in scope; the response completes without further checks.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts for the amount of a house account payment.
 */
public class PromptAccountReceivablePaymentAmtOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_PAYMENT_AMOUNT";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before the base handling so later ops in the chain can read the amount under
        // ENTERED_ITEM_PRICE.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
