package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

/**
 * Abstract super class for TaxStrategy classes. A strategy performs the final calculation of the total
 * tax amount for a given tax type as defined by the tax rules and rates (percent or fixed amount)
 * setup for the given tax authority and tax type. The raw calculation also records the summed rule
 * percentages on the tax modifier as its raw tax percentage.
 */
public abstract class AbstractTaxStrategy
implements ITaxStrategy {

    @Inject private ITaxHelper _taxHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal calculateOverridePct(ISaleTaxModifier argTaxModifier,
            BigDecimal argTaxableAmount, BigDecimal argItemQuantity) {
        // A stored override percentage wins outright. Only when it is null is a percentage derived
        // back from the override amount.
        BigDecimal taxRate = argTaxModifier.getTaxOverridePercentage();
        if (taxRate != null) {
            // Use the rate as a percentage.
            return taxRate;
        }
        // Determine based on the calculated amount and taxable amount.
        BigDecimal taxAmount = calculateOverrideAmt(argTaxModifier, argTaxableAmount, argItemQuantity);
        return reverseCalculatePercentage(argTaxableAmount, taxAmount);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final BigDecimal calculateRawAmount(BigDecimal argTaxableAmount,
            BigDecimal argItemQuantity, ISaleTaxModifier argTaxModifier,
            IDateTimeProvider argTaxDateTime, BigDecimal argSubTotal) {

        // The modifier's group id, location id and rule sequence together pick the single group
        // rule that drives this calculation.
        TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(argTaxModifier.getTaxGroupId(),
                argTaxModifier.getTaxLocationId(), argTaxModifier.getTaxRuleSequence());

        List<ITaxRuleDTO> taxRateRules;
        // Transaction-level rules pick their rate rules by the whole transaction's taxable amount.
        // Item-level rules pick them by the per-unit amount. A zero item quantity makes the
        // per-unit division throw an ArithmeticException.
        if (taxGroupRule.getTaxedAtTransLevel()) {
            taxRateRules = _taxHelper.getRateRules(taxGroupRule,
                    argTaxModifier.getTranTaxableAmt(), argTaxDateTime);
        }
        else {
            // The unit amount used for rule lookup keeps 10 places, e.g. 10.00 / 3 = 3.3333333333.
            BigDecimal unitTaxable = argTaxableAmount.divide(argItemQuantity, 10, RoundingMode.HALF_UP);
            taxRateRules = _taxHelper.getRateRules(taxGroupRule, unitTaxable, argTaxDateTime);
        }

        BigDecimal totalUnitTaxAmount = BigDecimal.ZERO;
        BigDecimal totalRawTaxPercentage = BigDecimal.ZERO;
        // The unit amount used for calculation keeps 6 places, e.g. 10.00 / 3 = 3.333333, so
        // lookup and calculation can see slightly different values.
        BigDecimal taxableUnitAmount = argTaxableAmount.divide(argItemQuantity, 6, RoundingMode.HALF_UP);

        for (ITaxRuleDTO taxRateRule : taxRateRules) {
            // For rate rule specified for a part break point type, determine the tax using the fixed
            // 'part' percentage, but base it on an adjusted taxable amount based on the rule's min/max
            // values.  Otherwise, use the tax rate rule specified that applies (method 'calculate' is
            // overridden in subclasses to apply the proper rate or fixed amount.)
            TaxBreakPointType type = TaxBreakPointType.forName(taxRateRule.getBreakPointTypeCode());
            // A part rule taxes only the slice of the amount between its min and max. With min 100
            // and max 200, an amount of 250 taxes 100 and an amount of 150 taxes 50.
            if (TaxBreakPointType.PART.equals(type)) {
                BigDecimal taxableAmount = BigDecimal.ZERO;
                BigDecimal max = taxRateRule.getTaxRateMaxTaxableAmount();
                BigDecimal min = taxRateRule.getTaxRateMinTaxableAmount();
                // Min and Max are unit amounts, so we need to get the measure to match those units
                BigDecimal taxable;

                if (taxGroupRule.getTaxedAtTransLevel()) {
                    // At transaction level the break points are compared with the subtotal rather
                    // than the unit amount.
                    taxable = argSubTotal.abs();
                } else {
                    taxable = taxableUnitAmount.abs();
                }
                // A null max means no upper limit
                if (max != null && NumberUtils.isGreaterThan(taxable.abs(), max)) {
                    // A null min means no lower limit
                    taxableAmount = min == null ? max : max.subtract(min);
                }
                else {
                    taxableAmount = min == null ? taxable : taxable.subtract(min);
                }

                // This scales the transaction-level slice down to this line's share: slice x (unit
                // amount / subtotal). A slice of 100 with unit 30 and subtotal 300 gives 10. A
                // zero subtotal throws here.
                if (taxGroupRule.getTaxedAtTransLevel()) {
                    taxableAmount =
                            taxableAmount.multiply(taxableUnitAmount.abs().divide(argSubTotal.abs(), 6,
                                    RoundingMode.HALF_UP));
                }

                // The slice was built from absolute values, so this restores the sign for negative
                // (return) amounts. A zero unit amount is negated too, because it is not positive.
                if (!NumberUtils.isPositive(taxableUnitAmount)) {
                    taxableAmount = taxableAmount.negate();
                }

                totalUnitTaxAmount =
                        totalUnitTaxAmount.add(calculate(taxRateRule, taxableAmount,
                                getAdditionalCalculationInfo(argTaxModifier, taxableAmount,
                                        argTaxDateTime)));
            }
            else {
                totalUnitTaxAmount =
                        totalUnitTaxAmount.add(calculate(taxRateRule, taxableUnitAmount,
                                getAdditionalCalculationInfo(argTaxModifier, taxableUnitAmount,
                                        argTaxDateTime)));
            }

            // Rules without a percent, such as fixed amounts, add zero to the raw percentage.
            BigDecimal currentTaxPercentage = taxRateRule.getPercent() == null
                    ? BigDecimal.ZERO
                    : taxRateRule.getPercent();
            totalRawTaxPercentage = totalRawTaxPercentage.add(currentTaxPercentage);
        }

        // This records the sum of every applied rule's percent, whatever its break point type.
        argTaxModifier.setRawTaxPercentage(totalRawTaxPercentage);

        // Only item-level tax is rounded here, using the authority's mode and digits.
        // Transaction-level tax is returned unrounded.
        if (!taxGroupRule.getTaxedAtTransLevel()) {
            TaxAuthority authority = taxGroupRule.getTaxAuthority();
            RoundingMode mode = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
            int scale = authority.getRoundingDigitsQuantity();

            // A fractional quantity is multiplied before rounding. A whole quantity is rounded per
            // unit and then multiplied. With unit tax 0.0825, HALF_UP and 2 digits, quantity 3
            // gives 0.08 x 3 = 0.24, and quantity 2.5 gives 0.20625, rounded to 0.21.
            if (hasDecimalPlaces(argItemQuantity)) {
                return totalUnitTaxAmount.multiply(argItemQuantity).setScale(scale, mode);
            }

            totalUnitTaxAmount = totalUnitTaxAmount.setScale(scale, mode);
        }
        // Adjust tax amount by the item's quantity

        return totalUnitTaxAmount.multiply(argItemQuantity);
    }

    /**
     * Compute the "raw" tax amount for the given tax calculation info and transaction subtotal.
     * 
     * @see dtv.pos.register.tax.ITaxStrategy#calculateRawAmount(TaxCalculationInfo, java.math.BigDecimal)
     */
    @Override
    public final BigDecimal calculateRawAmount(TaxCalculationInfo ti, BigDecimal argSubTotal) { 
      // This unpacks the calculation info and delegates to the full-argument overload.
      BigDecimal totalTaxAmount = calculateRawAmount(ti.getTaxableAmount(),
          ti.getItemQuantity(), ti.getModifier(), ti.getTaxTimeProvider(), argSubTotal);
      
      return totalTaxAmount;
    }
    
    /**
     * Specific "abstract" implementation that subclasses must override to calculate the tax for the
     * given rule and taxable amount. This version receives the taxable amount <b>after</b> any part
     * break-point rules are applied, as well as additional information specific to the tax calculation
     * based on the subclass' needs.
     * 
     * @param taxRule the tax rule being used for calculation.
     * @param taxableAmount the taxable amount <b>after</b> implications of any part break-point rules.
     * @param additionalInfo additional information needed for the calculation beyond the core values
     *        such as taxRule and taxableAmount.
     * @return the calculated tax amount.
     */
    protected abstract BigDecimal calculate(ITaxRuleDTO taxRule, BigDecimal taxableAmount,
            Object additionalInfo);

    /**
     * Return the tax amount with the same sign as that of the taxable amount, or zero when the taxable
     * amount is zero.
     * 
     * @param argTaxableAmount the taxable amount being considered.
     * @param taxAmount the tax amount to be converted.
     * @return the tax amount with the sign of the taxable amount.
     */
    protected BigDecimal calculateForAmount(BigDecimal argTaxableAmount, BigDecimal taxAmount) {
        // Only the sign of the taxable amount is used. The sign of the tax amount is discarded.
        if (NumberUtils.isZero(argTaxableAmount)) {
            return BigDecimal.ZERO;
        }
        else if (NumberUtils.isPositive(argTaxableAmount)) {
            return taxAmount.abs();
        }
        else {
            return taxAmount.abs().negate();
        }
    }

    /**
     * Optionally supply additional information needed by the specific tax strategy classes beyond that
     * provided by the given tax modifier, taxable amount and the current transaction's tax date/time.
     * 
     * @param argTaxModifier the subject tax modifier
     * @param argTaxableAmount the taxable amount being considered (could be altered by part break-point
     *        rules.)
     * @param argTaxDateTime the current transaction's tax date/time based on the subject tax group.
     * @return additional information as appropriate -or- null.
     */
    protected Object getAdditionalCalculationInfo(ISaleTaxModifier argTaxModifier,
            BigDecimal argTaxableAmount, IDateTimeProvider argTaxDateTime) {
        // By default no extra information is passed to calculate.
        return null;
    }

    /**
     * Return true if the given value contains decimal places, false otherwise.
     * 
     * @param argValue the value to be considered.
     * @return true if the given value contains decimal places, false otherwise.
     */
    protected boolean hasDecimalPlaces(BigDecimal argValue) {
        // Null and zero count as having no decimal places.
        if (argValue != null && argValue.signum() != 0) {
            // Should never have that many decimal places...
            int defaultValueWithDecimals = -39 * argValue.signum();
            // The fallback has the opposite sign of the value, so an exact integer result can
            // never equal it. A match means the fallback was returned.
            if (NumberUtils.safeIntExact(argValue, defaultValueWithDecimals) == defaultValueWithDecimals) {
                // It must have decimal places...
                return true;
            }
        }
        return false;
    }
}
