package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxBracket;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Strategy implementation for calculating a sales tax.
 *
 */
public class SalesTaxStrategy extends AbstractTaxStrategy {

    private static final Logger logger_ = LogManager.getLogger(SalesTaxStrategy.class);

    @Inject
    private ITaxHelper _taxHelper;

    /**
     * The checks run in this order: bracket, then percent, then fixed amount. The first one set on
     * the modifier wins.
     */
    @Override
    public BigDecimal calculateOverrideAmt(ISaleTaxModifier argTaxModifier, BigDecimal argTaxableAmount,
            BigDecimal argItemQuantity) {
        // Given tax bracket
        String taxBracketId = argTaxModifier.getTaxOverrideBracket();
        if (taxBracketId != null) {
            return this.calculateBracketTax(taxBracketId, argTaxableAmount);
        }

        // Given tax percent
        BigDecimal taxRate = argTaxModifier.getTaxOverridePercentage();
        if (taxRate != null) {
            // The percent is applied as a fraction. For example, 100.00 at 0.0825 gives 8.250000.
            return argTaxableAmount.multiply(taxRate);
        }

        // Given tax amount
        BigDecimal taxAmount = argTaxModifier.getTaxOverrideAmount();
        if (taxAmount != null) {
            return this.calculateForAmount(argTaxableAmount, taxAmount);
        }

        // None provided; something is insane
        logger_.warn("TAX OVERRIDE IS INCORRECT");
        return NumberUtils.ZERO;
    }

    @Override
    public boolean isPriceTaxInclusive() {
        return false;
    }

    @Override
    public BigDecimal reverseCalculatePercentage(BigDecimal argTaxableAmount, BigDecimal argTaxAmount) {
        // A zero or null on either side gives zero, which also keeps the division below from
        // dividing by zero.
        if (NumberUtils.isZeroOrNull(argTaxAmount) || NumberUtils.isZeroOrNull(argTaxableAmount)) {
            return NumberUtils.ZERO;
        }

        // Returns a fraction with scale 8. For example, 8.25 / 100.00 gives 0.08250000.
        return argTaxAmount.divide(argTaxableAmount, 8, RoundingMode.HALF_UP);
    }

    @Override
    protected BigDecimal calculate(ITaxRuleDTO argRateRule, BigDecimal argTaxableAmount,
            Object argAdditionalCalculationInfo) {

        // Are there any brackets we need to use?
        String taxBracketId = argRateRule.getTaxBracketId();
        if (!StringUtils.isEmpty(taxBracketId)) {
            return this.calculateBracketTax(taxBracketId, argTaxableAmount);
        }

        // Tax percent
        BigDecimal taxRate = argRateRule.getPercent();
        // A negative or null percent falls through to the fixed-amount check.
        if (taxRate != null && NumberUtils.isNonNegative(taxRate)) {

            return NumberUtils.nonNull(argTaxableAmount).multiply(NumberUtils.nonNull(taxRate));
        }

        // Given tax amount
        BigDecimal taxAmount = argRateRule.getAmount();
        if (taxAmount != null) {
            return this.calculateForAmount(argTaxableAmount, taxAmount);
        }

        // None provided; something is insane
        logger_.warn("TAX GROUP RATE RULE INCORRECTLY CONFIGURED");
        return NumberUtils.ZERO;
    }

    /**
     * The first bracket is taken as the full-step bracket, and the loop takes the first bracket
     * whose breakpoint the remainder reaches. The list is therefore expected in order of highest
     * breakpoint first. Example with breakpoints 1.00/0.07, 0.50/0.04, 0.10/0.01: 2.65 gives 2 ×
     * 0.07 + 0.04 = 0.18, and -2.65 gives -0.18.
     */
    private BigDecimal calculateBracketTax(String argBracketId, BigDecimal argTaxableAmount) {
        // Load the brackets the way we like to work with them.
        List<TaxBracket> taxBrackets = _taxHelper.getBrackets(argBracketId);

        // If we don't have any brackets or anything taxable, there's no tax.
        if (taxBrackets == null || taxBrackets.isEmpty() || NumberUtils.isZeroOrNull(argTaxableAmount)) {
            return NumberUtils.ZERO;
        }

        // If the taxable amount is negative, we still tax it as positive,
        // but we'll have to flip at the end.
        boolean negativeAmt = NumberUtils.isNegative(argTaxableAmount);
        BigDecimal taxableAmount = argTaxableAmount.abs();

        // Get the multiplier we'll use to apply the primary bracket to
        // the taxable amount the appropriate number of times.
        BigDecimal wholeTaxAmountMultiplier = NumberUtils.nonNull(taxBrackets.get(0).getTaxAmount());

        // Get the quantity for the same bracket calculation.
        BigDecimal wholeTaxBreakpoint = NumberUtils.nonNull(
            NumberUtils.roundTo(taxBrackets.get(0).getTaxBreakpoint(), 1, RoundingMode.HALF_UP, 2));
        BigDecimal wholeTaxAmountQty = NumberUtils.ZERO;
        // A zero or null top breakpoint gives no full steps, so the whole amount goes through the
        // bracket loop as remainder.
        if (!NumberUtils.isZeroOrNull(wholeTaxBreakpoint)) {
            wholeTaxAmountQty = NumberUtils.nonNull(taxableAmount.divideToIntegralValue(wholeTaxBreakpoint));
        }

        // Apply the multiplier a whole number of times to figure out the first
        // section of tax brackets.
        BigDecimal wholeTaxAmount = NumberUtils.nonNull(wholeTaxAmountQty.multiply(wholeTaxAmountMultiplier));

        // Figure out the remainder and which bracket weight would apply -- there should only
        // be one which would apply. This is just like the wholeTaxAmount calculation, but we
        // essentially start where the division (integer) above left off -- there may be a
        // remainder left still, for which we'll have to walk the brackets to see which
        // applies.
        //
        BigDecimal remainderTaxableAmount = NumberUtils
            .nonNull(taxableAmount.subtract(wholeTaxBreakpoint.multiply(wholeTaxAmountQty)));
        BigDecimal remainderTaxAmount = NumberUtils.ZERO;
        for (TaxBracket bracket : taxBrackets) {
            // If no breakpoint is reached, the remainder adds no tax.
            if (NumberUtils.isGreaterThanOrEqual(remainderTaxableAmount,
                NumberUtils.nonNull(bracket.getTaxBreakpoint()))) {
                remainderTaxAmount = NumberUtils.nonNull(bracket.getTaxAmount());
                break;
            }
        }

        // Add up the portion from the lower brackets and the portion from
        // the remainder and return.
        BigDecimal totalTaxAmount = NumberUtils.add(wholeTaxAmount, remainderTaxAmount);
        return !negativeAmt ? totalTaxAmount : totalTaxAmount.negate();
    }
}
