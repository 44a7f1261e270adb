/*
 * Lists the non-void line item, group and transaction discount modifiers on the current sale line.
 * After a selection, it starts the op chain named by the PostSelectionChain parameter and passes
 * along the selection event.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Allows user to select one of the non-void discounts on the current sale line item, then starts the
 * configured post-selection chain.
 */
public class PromptDiscountsForSaleLineOp extends AbstractListPromptOp {

    /**
     * Set only through setParameter and stays null if that parameter is not configured.
     */
    private OpChainKey _postSelectionChain;

    public String getDefaultPromptKey() {
        return "DISCOUNT_TO_MODIFY";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.getStartChainResponse(_postSelectionChain, argEvent);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Unlike the parameters in PromptDiscountOp, this name is matched case-sensitively.
        if ("PostSelectionChain".equals(argName)) {
            _postSelectionChain = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected String getEmptyListPromptKey() {
        return "NO_DISCOUNTS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Requires a current sale line, which is dereferenced without a check.
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Example: a line with a voided line item discount and a live transaction discount lists
        // only the transaction discount; modifiers with other reason codes are dropped.
        List<IRetailPriceModifier> discounts = saleLine.getRetailPriceModifiers().stream().filter(m -> !m.getVoid())
                .filter(m -> RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.matches(m.getRetailPriceModifierReasonCode())
                        || RetailPriceModifierReasonCode.GROUP_DISCOUNT.matches(m.getRetailPriceModifierReasonCode())
                        || RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.matches(m.getRetailPriceModifierReasonCode()))
                .collect(Collectors.toList());
        // Yields an empty array when no modifier matches.
        return discounts.toArray();
    }
}
