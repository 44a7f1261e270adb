package dtv.pos.pricing.deal;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailPriceModifier;

/**
 * The VoidDealLineOp is used to alert the user that a deal line item cannot be voided.  This op will
 * not modify the transaction.
 */
public class VoidDealLineOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "INVALID_VOID_LINE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Modifiers without a deal id complete at once with no prompt. Only deal modifiers reach the
     * default INVALID_VOID_LINE prompt.
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // If this isn't a deal, handle as normal
        IRetailPriceModifier currentMod =
                (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        // A CURRENT_PRICE_MODIFIER value must be in scope, because it is not null-checked here.
        String dealId = currentMod.getDealId();
        if (dealId == null) {
            return HELPER.completeResponse();
        }

        return super.handleInitialState(argEvent);
    }
}
