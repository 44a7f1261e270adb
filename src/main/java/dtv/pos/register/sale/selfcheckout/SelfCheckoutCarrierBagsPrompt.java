/*
 * Prompts for the number of carrier bags and stores a non-zero count under the entered bag
 * quantity key. A prompt response is handled the same way as a prompt event.
 */
package dtv.pos.register.sale.selfcheckout;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

public class SelfCheckoutCarrierBagsPrompt extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "INPUT_BAG_QUNTITY";
    }

    @SuppressWarnings("null")
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal bagQuantity = getBigDecimal(argEvent);
        // compareTo ignores scale, so 0 and 0.00 both count as zero. With no count or a zero
        // count, nothing is stored and the TENDER_EFTL_CREDIT_CARD chain starts instead.
        if (bagQuantity == null || BigDecimal.ZERO.compareTo(bagQuantity) == 0) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("TENDER_EFTL_CREDIT_CARD"));
        }
        setScopedValue(ValueKeys.ENTERED_BAG_QUANTITY, bagQuantity);
        return HELPER.completeResponse();    
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return handlePromptEvent(argEvent);
    }
}
