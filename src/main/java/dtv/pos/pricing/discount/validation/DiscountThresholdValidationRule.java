package dtv.pos.pricing.discount.validation;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Confirm that the proposed discount does not exceed the configured per-item discount threshold.
 */
public class DiscountThresholdValidationRule extends AbstractSecuredValidationRule {
    private static final Logger logger_ = LogManager.getLogger(DiscountThresholdValidationRule.class);

    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        // The per-discount maximum check runs first and is the default result. Either threshold
        // check below replaces it with its own overridable result when exceeded.
        IValidationResult result = validateMaxAllowedDiscountPerDiscountLineItem();
        // With thresholds disabled, only the per-discount maximum check applies.
        if (_sysConfig.getLineItemDiscountThresholdEnabled()) {
            Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
            DiscountCalculationMethod calcMethod =
                            DiscountCalculationMethod.forName(discount.getCalculationMethodCode());
            ISaleReturnLineItem line = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            // This sums the existing non-void line-item discounts on this line before the new
            // discount is added.
            BigDecimal totalDiscountAmount = getTotalLineItemDiscountAmount(line);
            // Both values stay zero for a calculation method that is neither amount- nor
            // percentage-based, so only the existing discounts count toward the thresholds.
            BigDecimal newAmount = BigDecimal.ZERO;
            BigDecimal enteredDiscountPercent = BigDecimal.ZERO;

            if (calcMethod.isDollarAmountBased()) {
                newAmount = getScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT);
            } else if (calcMethod.isPercentageBased()) {
                enteredDiscountPercent = getScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT);
                // The scale for the computed discount comes either from the configured
                // line-discount precision or from the currency scale.
                int scale = _sysConfig.getLineDiscountUseConfiguredScale()
                                ? _sysConfig.getLineItemDiscountPrecision()
                                : _commonHelper.getCurrencyScale();
                // The entered percent is a fraction here. HALF_DOWN only matters on exact ties:
                // 10.05 x 0.5 = 5.025 becomes 5.02 at scale 2, where HALF_UP would give 5.03.
                newAmount = line.getUnitPrice().multiply(enteredDiscountPercent)
                                .setScale(scale, RoundingMode.HALF_DOWN);
                // This converts the fraction to the 0-100 scale used by totalDiscountPct, so 0.15
                // becomes 15.
                enteredDiscountPercent = enteredDiscountPercent.multiply(NumberUtils.HUNDRED);
            }
            totalDiscountAmount = totalDiscountAmount.add(newAmount);
            // The percentage is taken against the base unit price, while the new amount above was
            // computed from the unit price.
            BigDecimal unitPrice = line.getBaseUnitPrice();
            BigDecimal totalDiscountPct = BigDecimal.ZERO;

            // A zero or null base price would divide by zero. In that case the discount's own
            // configured percent is used instead, and a null percent counts as 0.
            if (!NumberUtils.isZeroOrNull(unitPrice)) {
                // Example: 3.00 of total discount on a base price of 20.00 gives 0.15, which
                // becomes 15. abs() makes the sign follow the discount amount only.
                totalDiscountPct = totalDiscountAmount
                    .divide(unitPrice.abs(), 10, RoundingMode.HALF_UP)
                    .multiply(NumberUtils.HUNDRED);
                // The larger of the computed total and the entered percent is checked, so the
                // entered percent alone can trip the threshold.
                if (NumberUtils.isGreaterThan(enteredDiscountPercent, totalDiscountPct)) {
                    totalDiscountPct = enteredDiscountPercent;
                }
            } else {
                totalDiscountPct = NumberUtils.nonNull(discount.getPercent());
            }

            BigDecimal thresholdAmt = _sysConfig.getLineItemDiscountThresholdAmount();
            // The amount threshold is compared to existing plus new discount on the line. Only a
            // total strictly above the threshold triggers it, and equal passes.
            if ((thresholdAmt != null) && NumberUtils.isLessThan(thresholdAmt, totalDiscountAmount)) {
                logDebugAmountExceeded(line, newAmount, totalDiscountAmount, totalDiscountPct, thresholdAmt);
                result = ValidationResult.getOverridable(FF.getTranslatable("_securedDiscount"), getPrivilege());
            }

            // The percent threshold uses the same 0-100 scale as totalDiscountPct, and equal
            // passes. Both checks produce the same overridable result with this rule's privilege.
            BigDecimal thresholdPct = BigDecimal.valueOf(_sysConfig.getLineItemDiscountThresholdPercent());
            if ((thresholdPct != null) && NumberUtils.isLessThan(thresholdPct, totalDiscountPct)) {
                logDebugPercentExceeded(line, newAmount, totalDiscountAmount, totalDiscountPct, thresholdPct);
                result = ValidationResult.getOverridable(FF.getTranslatable("_securedDiscount"), getPrivilege());
            }
        }
        return result;
    }

    /**
     * Gets the total line item discount amount for the specified sale line.
     *
     * @param argLineItem the line items
     * @return BigDecimal
     */
    protected BigDecimal getTotalLineItemDiscountAmount(final ISaleReturnLineItem argLineItem) {
        return getTotalModifierAmount(argLineItem, RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT);
    }

    /**
     * Gets the total modifier amount for the specified sale line.
     *
     * @param argLineItem the line items
     * @param argCode Retail Price Modifier Reason Code
     * @return BigDecimal
     */
    protected BigDecimal getTotalModifierAmount(final ISaleReturnLineItem argLineItem,
                    final RetailPriceModifierReasonCode argCode) {
        // This sums the amounts of non-void modifiers of the given type. With no matching
        // modifiers it returns zero.
        BigDecimal totalDiscountAmount = BigDecimal.ZERO;
        List<IRetailPriceModifier> modifiers = argLineItem.getRetailPriceModifierByTypeCode(argCode.getName());
        for (IRetailPriceModifier modifier : modifiers) {
            if (!modifier.getVoid()) {
                BigDecimal modifierAmount = modifier.getAmount();
                totalDiscountAmount = totalDiscountAmount.add(modifierAmount);
            }
        }
        return totalDiscountAmount;
    }

    /**
     * Gets the total TRANSACTION discount amount for the specified sale line.
     *
     * @param argLineItem
     *            the line items
     * @return BigDecimal
     */
    protected BigDecimal getTotalTransactionDiscountAmount(final ISaleReturnLineItem argLineItem) {
        return getTotalModifierAmount(argLineItem, RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT);
    }

    /**
     * Writes a log entry with debug-level detail explaining what discount amount threshold was exceeded, and the
     * various monetary values used to make that determination.
     *
     * @param argLine currently selected line item
     * @param argNewAmount Amount of the new discount
     * @param argTotalDiscountAmount Total amount of all discounts
     * @param argTotalDiscountPct Total percentage of all discounts
     * @param argThresholdAmt Threshold amount
     * @see dtv.pos.framework.validation.ValidationResult#getOverridable(IFormattable, IPrivilege)
     */
    protected void logDebugAmountExceeded(final ISaleReturnLineItem argLine, final BigDecimal argNewAmount,
                    final BigDecimal argTotalDiscountAmount, final BigDecimal argTotalDiscountPct,
                    final BigDecimal argThresholdAmt) {
        logger_.debug(getClass().getName() +
                      ": This discount requires elevation for line " + argLine.getLineItemSequence() +
                      " because it will exceed the configured discount amount threshold of " + argThresholdAmt +
                      " per item. The attempted discount will deduct $" + argNewAmount +
                      ", which results in a total discount amount of $" + argTotalDiscountAmount +
                      " (" + argTotalDiscountPct + ").");
    }

    /**
     * Writes a log entry with debug-level detail explaining what discount percent threshold was exceeded, and the
     * various monetary values used to make that determination.
     *
     * @param argLine currently selected line item
     * @param argNewAmount Amount of the new discount
     * @param argTotalDiscountAmount Total amount of all discounts
     * @param argTotalDiscountPct Total percentage of all discounts
     * @param argThresholdPct Threshold percent
     * @see dtv.pos.framework.validation.ValidationResult#getOverridable(IFormattable, IPrivilege)
     */
    protected void logDebugPercentExceeded(final ISaleReturnLineItem argLine, final BigDecimal argNewAmount,
                    final BigDecimal argTotalDiscountAmount, final BigDecimal argTotalDiscountPct,
                    final BigDecimal argThresholdPct) {
        logger_.debug(getClass().getName() +
                      ": This discount requires elevation for line " + argLine.getLineItemSequence() +
                      " because it will exceed the configured discount percentage threshold of " + argThresholdPct +
                      "% per item. The attempted discount will deduct $" + argNewAmount +
                      ", which results in a total discount amount of $" + argTotalDiscountAmount +
                      " (" + argTotalDiscountPct + ").");
    }

    /**
     * Validates that the percentage or amount (depending on the calculation method of the current discount)
     * entered by the user is not greater than the maximum percentage or maximum amount
     * defined for the current discount.
     *
     * @return IValidationResult validation result
     */
    protected IValidationResult validateMaxAllowedDiscountPerDiscountLineItem() {
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        BigDecimal percent = getScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT);
        BigDecimal amount = getScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT);

        // Only prompt-amount and prompt-percent discounts are checked against their own maximums.
        // All other methods pass here.
        if (DiscountCalculationMethod.PROMPT_AMOUNT.matches(discount.getCalculationMethodCode()) ||
                DiscountCalculationMethod.PROMPT_PERCENT.matches(discount.getCalculationMethodCode())) {
            DiscountCalculationMethod dcm = DiscountCalculationMethod.forName(discount.getCalculationMethodCode());

            // The raw entered fraction is compared with the discount's maximum percentage, before
            // any scaling to 0-100. A missing maximum or missing entry counts as not exceeded, and
            // equal passes.
            boolean isPercentage =
                            dcm.isPercentageBased()
                            && discount.getMaxPercentage() != null
                            && percent != null
                            && percent.compareTo(discount.getMaxPercentage()) > 0;
            // Amount-based discounts are compared with the maximum amount the same way. Only a
            // strictly larger entry fails.
            boolean isAmount =
                            dcm.isDollarAmountBased()
                            && discount.getMaxAmount() != null
                            && amount != null
                            && amount.compareTo(discount.getMaxAmount()) > 0;

            if (isPercentage || isAmount) {
                return ValidationResult.getOverridable(
                                FF.getSimpleFormattable("_discountThresholdExceededMessage"),
                                getPrivilege());
            }
        }

        return IValidationResult.SUCCESS;
    }
}
