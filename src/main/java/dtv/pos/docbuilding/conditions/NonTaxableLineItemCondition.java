/*
 * Treats a sale or return line as non-taxable when the tax amounts of its tax modifiers sum to
 * zero, or when it has no modifiers at all.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.util.List;

/**
 * Check if the line item has no tax.
 */
public class NonTaxableLineItemCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;
        List<ISaleTaxModifier> modifiers = lineItem.getTaxModifiers();
        if (modifiers != null && !modifiers.isEmpty()) {
            BigDecimal totalTaxAmount = NumberUtils.ZERO;
            for (ISaleTaxModifier modifier : modifiers) {
                BigDecimal taxAmount = modifier.getTaxAmount();
                totalTaxAmount = totalTaxAmount.add(taxAmount);
            }
            // Summing before the test means offsetting amounts, for example +0.50 and -0.50, still
            // count as non-taxable.
            return NumberUtils.isZero(totalTaxAmount);
        }
        return true;
    }
}
