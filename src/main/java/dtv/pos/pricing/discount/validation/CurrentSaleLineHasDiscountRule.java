/*
 * Succeeds when the sale line in scope carries at least one non-voided line-item, group or
 * transaction discount modifier. Otherwise it fails with the message key set through
 * setFailedMessage.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * Rule to see if the current sale line has discounts.
 */
public class CurrentSaleLineHasDiscountRule extends AbstractValidationRule {

    /**
     * Message key reported on failure, supplied through the setter.
     */
    private String _failedMessageKey;

    /**
     * Sets the message key used when the rule fails.
     */
    public void setFailedMessage(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem currentLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Voided modifiers are skipped first, so a line whose only discount was voided fails;
        // modifiers with any other reason code never count.
        boolean anyDiscounts = currentLine.getRetailPriceModifiers().stream() // NOSONAR
                .filter(pm -> !pm.getVoid())
                .anyMatch(pm -> RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.matches(pm.getRetailPriceModifierReasonCode()) ||
                        RetailPriceModifierReasonCode.GROUP_DISCOUNT.matches(pm.getRetailPriceModifierReasonCode()) ||
                        RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.matches(pm.getRetailPriceModifierReasonCode()));
        IValidationResult result = anyDiscounts ? IValidationResult.SUCCESS : SimpleValidationResult.getFailed(_failedMessageKey);
        return result;
    }
}
