/*
 * Flags an entered discount percent or amount that is above the discount's configured maximum,
 * returning a result that can be overridden under this rule's privilege; everything else passes.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.xst.cleandto.dsc.Discount;

import java.math.BigDecimal;

/**
 * This class verifies whether an entered discount percentage or amount exceeds the discount's maximum.
 */
public class DiscountLineItemThresholdValidationRule extends AbstractSecuredValidationRule {
    /**
     * Returns an overridable result when an entered discount percentage or amount exceeds the discount's maximum.
     *
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {

        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        BigDecimal percent = getScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT);
        BigDecimal amount = getScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT);

        // run on Prompts
        if (DiscountCalculationMethod.PROMPT_AMOUNT.matches(discount.getCalculationMethodCode())
                || DiscountCalculationMethod.PROMPT_PERCENT.matches(discount.getCalculationMethodCode())) {
            // Only prompted percent or amount discounts reach this point. PROMPT_PERCENT carries
            // the percentage bit and PROMPT_AMOUNT the dollar bit, so each is checked only against
            // its own limit.
            DiscountCalculationMethod dcm = DiscountCalculationMethod.forName(discount.getCalculationMethodCode());
            // The limit is strict: with a maximum of 20, an entered 25 fails and an entered 20
            // passes; a missing maximum or missing entry skips the check.
            boolean isPercentage = dcm.isPercentageBased() && discount.getMaxPercentage() != null && percent != null
                    && percent.compareTo(discount.getMaxPercentage()) > 0;
            boolean isAmount = dcm.isDollarAmountBased() && discount.getMaxAmount() != null && amount != null
                    && amount.compareTo(discount.getMaxAmount()) > 0;
            if (isPercentage || isAmount) {
                return ValidationResult.getOverridable(FF.getSimpleFormattable("_discountThresholdExceededMessage"), getPrivilege());
            }
        }

        return IValidationResult.SUCCESS;
    }

}
