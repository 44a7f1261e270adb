/*
 * Prompts for a fund transfer amount and stores it under ENTERED_TILL_AMOUNT, where the amount
 * validation rule and the paid-in and paid-out create ops read it.
 */
package dtv.pos.till.fundxfer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompt for amount.
 */
public class PromptFundXferAmountOp extends AbstractPromptOp {


    @Override
    public String getDefaultPromptKey() {
        return "ENTER_FUND_TRANSFER_AMOUNT";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before delegating to the base class, so the value is already in scope for
        // whatever the base does next.
        setScopedValue(ValueKeys.ENTERED_TILL_AMOUNT, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
