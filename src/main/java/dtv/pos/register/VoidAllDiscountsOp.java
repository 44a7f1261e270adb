package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;

/**
 * Voids line item discounts, price overrides and prompted price changes on the current sale line.
 * Prompts only if a line item discount was voided.
 */
public class VoidAllDiscountsOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "DISCOUNT_AUTO_REMOVE";    // Just works with prompt existing with this name
    }

    /**
     * If there are any line item discounts associated with the current sale line, display a prompt informing
     * the cashier that all will be removed.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A non-null state means the prompt was already shown and this is a re-entry. Delegating
        // avoids running the void pass a second time.
        IOpState state = getOpState(); // State must not be null if this op has already been executed

        if (state != null) {
            return super.handleOpExec(argEvent);
        }

        //Get current sale line.
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        List<IRetailPriceModifier> priceModifiers = saleLine.getRetailPriceModifiers();
        //there are no price modifiers so return.
        if (priceModifiers.isEmpty()) {
            return HELPER.completeResponse();
        }
        boolean showPrompt = false;
        //Void line item discounts, price overrides and prompted price changes on the sale line.
        for (IRetailPriceModifier modifier : priceModifiers) {
            // Modifiers that are already void are skipped, so they never trigger the prompt.
            if (modifier.getVoid()) {
                continue;
            }

            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
            if (reason.equals(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT)
                    || reason.equals(RetailPriceModifierReasonCode.PRICE_OVERRIDE)
                    || reason.equals(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE)) {
                modifier.setVoid(true);
                // Price overrides and prompted price changes are voided silently. Only a voided
                // line item discount shows the prompt.
                if (reason.equals(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT)) {
                    showPrompt = true;
                }
            }
        }
        // The voided modifiers are handed back through the setter after the loop.
        saleLine.setRetailPriceModifiers(saleLine.getRetailPriceModifiers());

        if (showPrompt) {
            return super.handleOpExec(argEvent);
        } else {
            return HELPER.completeResponse();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The voids were applied before the prompt was shown, so every response just completes.
        return HELPER.completeResponse();
    }

}
