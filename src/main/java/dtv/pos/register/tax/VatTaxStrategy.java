package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default tax strategy for VAT taxes. Logic on how to calculate (tax included)
 * and recalculate the VAT taxes.
 *
 */
public class VatTaxStrategy extends AbstractTaxStrategy {

    /**
     * Logger for this class
     */
    private static final Logger LOG = LogManager.getLogger(VatTaxStrategy.class);

    @Inject
    private ITaxHelper _taxHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal calculate(ITaxRuleDTO argRateRule, BigDecimal argTaxableAmount, Object argAdditionalCalculationInfo) {
        // Rates are fractions (0.20, not 20). A positive percent wins over a fixed amount, and a
        // negative percent falls through to the amount check.
        BigDecimal taxRate = argRateRule.getPercent();
        if (NumberUtils.isPositive(taxRate)) {
            return calculateByPercent(taxRate, argTaxableAmount, argAdditionalCalculationInfo);
        }

        BigDecimal taxAmount = argRateRule.getAmount();
        if (taxAmount != null) {
            return calculateForAmount(argTaxableAmount, taxAmount);
        }

        // A zero percent with no amount is a zero-rate rule and returns zero quietly. A null or
        // negative percent with no amount logs a warning first.
        if (taxRate == null || taxRate.compareTo(NumberUtils.ZERO) != 0) {
            LOG.warn("TAX GROUP RATE RULE INCORRECTLY CONFIGURED");
        }
        return NumberUtils.ZERO;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal calculateOverrideAmt(ISaleTaxModifier argTaxModifier, BigDecimal argTaxableAmount, BigDecimal argItemQuantity) {
        // An override percent takes precedence over an override amount. Both paths scale the
        // result by quantity.
        BigDecimal taxRate = argTaxModifier.getTaxOverridePercentage();

        if (taxRate != null) {
            // Tax percent
            BigDecimal taxableUnitAmount = argTaxableAmount.divide(argItemQuantity, 6, RoundingMode.HALF_UP);
            BigDecimal retval = calculateByPercent(taxRate,
                                                   taxableUnitAmount,
                                                   getAdditionalCalculationInfo(argTaxModifier, taxableUnitAmount, null));
            return retval.multiply(argItemQuantity);
        }

        BigDecimal taxAmount = argTaxModifier.getTaxOverrideAmount();

        if (taxAmount != null) {
            BigDecimal retval = calculateForAmount(argTaxableAmount, taxAmount);
            return retval.multiply(argItemQuantity);
        }

        // Neither an override percentage nor an override amount is set
        LOG.warn("TAX OVERRIDE IS INCORRECT");
        return NumberUtils.ZERO;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Calculate the tax percentage used in the VAT formula. When a line has
     * several VAT tax modifiers, each one gets a recalculated tax percent based
     * on its share (VAT tax amount of this modifier / total VAT tax amount of
     * the whole line).
     */
    @Override
    public void finalizeTaxModifier(ISaleTaxModifier argTaxModifier) {

        TaxGroupRule tgr = getTaxGroupRule(argTaxModifier);

        if (argTaxModifier.getParentLine() == null) {
            LOG.warn("Null Tax Modifier ParentLine detected");
            return;
        }

        if (tgr == null) {
            LOG.warn("Null Tax Modifier SaleTaxGroupRule detected");
            return;
        }

        ISaleReturnLineItem lineItem = argTaxModifier.getParentLine();
        String taxTypeCode = tgr.getTaxTypeCode();

        BigDecimal totalVatTaxAmount = BigDecimal.ZERO;
        int taxModifiercount = 0;
        // Sums the tax amounts of the line's non-void modifiers that share this modifier's tax
        // type. Modifiers without a group rule are skipped.
        for (ISaleTaxModifier modifier : lineItem.getTaxModifiers()) {

            if (modifier.getVoid()) {
                continue;
            }

            TaxGroupRule parentTgr = getTaxGroupRule(modifier);
            if (parentTgr == null) {
                continue;
            }
            // compound taxes not supported for VAT tax
            if (parentTgr.getCompound() || (parentTgr.getCompoundSequence() != null
                && parentTgr.getCompoundSequence().intValue() != 0)) {
                return; // no reversed VAT tax calculation for compound tax rate
            }

            if (taxTypeCode.equals(parentTgr.getTaxTypeCode())) {
                totalVatTaxAmount = totalVatTaxAmount.add(modifier.getTaxAmount());
                ++taxModifiercount;
            }
        }

        //calculate the new tax percentage for this modifier
        if (taxModifiercount > 1) {
            // A lone VAT modifier keeps its configured percentage. Only lines with several VAT
            // modifiers get this modifier's share of the combined tax. The result is null when the
            // taxable amount equals the total tax.
            argTaxModifier.setTaxPercentage(reverseCalculatePercentage(argTaxModifier.getTaxableAmount(),
                                                                       argTaxModifier.getTaxAmount(),
                                                                       totalVatTaxAmount));

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPriceTaxInclusive() {
        // Prices include VAT, so tax is extracted from the amount rather than added on top.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal reverseCalculatePercentage(BigDecimal argTaxableAmount, BigDecimal argTaxAmount) {
        // Example: taxable 110.00 with tax 10.00 gives 10.00 / 100.00 = 0.1000. Zero tax yields
        // zero. Tax equal to the whole amount leaves no net cost and yields null, which callers
        // must handle.
        if (NumberUtils.isZero(argTaxAmount)) {
            return NumberUtils.ZERO;
        }

        BigDecimal cost = argTaxableAmount.subtract(argTaxAmount);
        if (NumberUtils.isZero(cost)) {
            return null;
        }
        return argTaxAmount.divide(cost, 4, RoundingMode.HALF_UP);
    }

    /**
     * Calculates the tax amount by percent of the taxable amount. The price
     * includes the tax.
     * <p>
     *
     * @param argTaxRate
     *            tax percent
     * @param argTaxableAmount
     *            amount to calculate
     * @param argAdditionalCalculationInfo
     *            VatTaxCalculationInfo
     * @return calculated tax amount
     */
    protected BigDecimal calculateByPercent(BigDecimal argTaxRate, BigDecimal argTaxableAmount, Object argAdditionalCalculationInfo) {
        // Both totals are null unless the caller passed a VatTaxCalculationInfo.
        BigDecimal totalTaxPercentage = argAdditionalCalculationInfo instanceof VatTaxCalculationInfo
                ? ((VatTaxCalculationInfo) argAdditionalCalculationInfo).getTotalTaxPercentage() : null;
        BigDecimal totalTaxAmount = argAdditionalCalculationInfo instanceof VatTaxCalculationInfo
                ? ((VatTaxCalculationInfo) argAdditionalCalculationInfo).getTotalTaxAmount() : null;
        // With no combined info, or a zero or null percentage total, the single-rate inclusive
        // formula applies: tax = |amount| × r / (1 + r). Example: 110.00 at 0.10 gives 11.0000 /
        // 1.10 = 10.0000.
        if (NumberUtils.isZeroOrNull(totalTaxPercentage)) {
            BigDecimal newTaxAmount = argTaxableAmount.abs().multiply(argTaxRate);
            newTaxAmount = newTaxAmount.divide(argTaxRate.add(NumberUtils.ONE), RoundingMode.HALF_EVEN);

            // The sign of the taxable amount is restored, so returns give negative tax and a zero
            // amount gives zero.
            return newTaxAmount.multiply(new BigDecimal(argTaxableAmount.signum()));
        }

        // Fixed amounts are taken off first. The inclusive tax of the summed percentage is then
        // rounded once to the authority's scale and mode and split by this rate's share. Example:
        // 120.00 with two 0.10 rates gives 24.0000 / 1.20 = 20.0000, rounded to 20.00, and a share
        // of 0.10 × 20.00 / 0.20 = 10.0000.
        VatTaxCalculationInfo vatTaxCalculationInfo = (VatTaxCalculationInfo) argAdditionalCalculationInfo;

        // calculate the total VAT amount from the total tax percentage
        BigDecimal newTaxAmount = argTaxableAmount.abs().subtract(NumberUtils.nonNull(totalTaxAmount)).multiply(totalTaxPercentage);
        newTaxAmount = newTaxAmount.divide(totalTaxPercentage.add(NumberUtils.ONE), RoundingMode.HALF_EVEN);

        // apply the rate rounding on the total tax amount
        newTaxAmount = newTaxAmount.setScale(vatTaxCalculationInfo.getScale(), vatTaxCalculationInfo.getRoundingMode());

        // distribute the tax amount to this modifiers portion of total percent
        newTaxAmount = argTaxRate.multiply(newTaxAmount).divide(totalTaxPercentage, RoundingMode.HALF_EVEN);

        return newTaxAmount.multiply(new BigDecimal(argTaxableAmount.signum()));
    }

    @Override
    protected Object getAdditionalCalculationInfo(ISaleTaxModifier argTaxModifier, BigDecimal argTaxableAmount, IDateTimeProvider argTaxDateTime) {
        // Returns null, which makes calculateByPercent fall back to the single-rate formula, in
        // these cases: the modifier, its parent line or its group rule is missing; any rule on the
        // line is compound; only one rate rule contributes; or the rule has no tax authority.
        if (argTaxModifier == null) {
            LOG.warn("Null Tax Modifier detected");
            return null;
        }
        if (argTaxModifier.getParentLine() == null) {
            LOG.warn("Null Tax Modifier ParentLine detected");

            return null;
        }

        if (getTaxGroupRule(argTaxModifier) == null) {
            LOG.warn("Null Tax Modifier SaleTaxGroupRule detected");
            return null;
        }
        ISaleReturnLineItem lineItem = argTaxModifier.getParentLine();
        String taxTypeCode = getTaxGroupRule(argTaxModifier).getTaxTypeCode();
        IDateTimeProvider dateTimeProvider = argTaxDateTime;
        // Rate rules are matched against the line's transaction date unless a date provider is
        // passed in.
        if (dateTimeProvider == null) {
            dateTimeProvider = () -> lineItem.getTransactionDate();
        }

        BigDecimal totalVatTaxPercentage = BigDecimal.ZERO;
        BigDecimal totalVatTaxAmount = BigDecimal.ZERO;
        int taxModifiercount = 0;
        for (ISaleTaxModifier modifier : lineItem.getTaxModifiers()) {

            if (modifier.getVoid()) {
                continue;
            }

            TaxGroupRule tgr = getTaxGroupRule(modifier);
            if (tgr == null) {
                continue;
            }
            // compound taxes not supported for VAT tax
            if (tgr.getCompound() || (tgr.getCompoundSequence() != null
                && tgr.getCompoundSequence().intValue() != 0)) {
                return null; // no reversed VAT tax calculation for compound tax
                             // rate
            }

            if (taxTypeCode.equals(tgr.getTaxTypeCode())) {
                // Just in case there are multiple rate rules in the group, make
                // sure each one is accounted for appropriately
                List<ITaxRuleDTO> taxRateRules = _taxHelper.getRateRules(tgr, argTaxableAmount, dateTimeProvider);
                // The count covers rate rules, not modifiers, so one group with two applicable
                // rules already triggers a combined calculation. A rule counts by its percent if
                // set, otherwise by a non-zero amount, and rules with neither are ignored. Rules
                // are looked up at this modifier's taxable amount.
                for (ITaxRuleDTO rateRule : taxRateRules) {
                    if (rateRule.getPercent() != null) {
                        totalVatTaxPercentage = totalVatTaxPercentage.add(rateRule.getPercent());
                        ++taxModifiercount;
                    } else if (!NumberUtils.isZeroOrNull(rateRule.getAmount())) {
                        totalVatTaxAmount = totalVatTaxAmount.add(rateRule.getAmount());
                        ++taxModifiercount;
                    }
                }
            }
        }

        // build the combined calculation info when several VAT rates apply
        if (taxModifiercount > 1) {
            // Scale and rounding mode come from this modifier's tax authority and are applied to
            // the combined tax before it is split.
            TaxAuthority authority = getTaxGroupRule(argTaxModifier).getTaxAuthority();

            if (authority != null) {
                VatTaxCalculationInfo info = new VatTaxCalculationInfo();
                info.setTotalTaxPercentage(totalVatTaxPercentage);
                info.setTotalTaxAmount(totalVatTaxAmount);
                info.setRoundingMode(NumberUtils.getRoundingModeForName(authority.getRoundingCode()));
                info.setScale(authority.getRoundingDigitsQuantity());
                return info;
            }
        }

        return null;
    }

    protected TaxGroupRule getTaxGroupRule(ISaleTaxModifier argMod) {
        return _taxHelper.getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(), argMod.getTaxRuleSequence());
    }

    /**
     * Reverse calculates the vat percent with available amount that get
     * calculated. An item's tax rate percentage can be reverse calculated from
     * the tax amount.
     *
     * @param argTaxableAmount
     *            the taxable amount
     * @param argTaxAmount
     *            the current tax amount
     * @param argTotalTaxAmount
     *            the total tax amount
     *
     * @return The tax percentage of the item
     */
    protected BigDecimal reverseCalculatePercentage(BigDecimal argTaxableAmount, BigDecimal argTaxAmount, BigDecimal argTotalTaxAmount) {
        // Example: taxable 121.00 with line tax 21.00 and this modifier's 14.00 gives cost 100.00
        // and combined rate 0.2100. The share is then 14.00 × 0.2100 / 21.00 = 0.140000. Zero tax
        // on either side returns zero, and zero cost returns null.
        if (NumberUtils.isZero(argTaxAmount) || NumberUtils.isZero(argTotalTaxAmount)) {
            return NumberUtils.ZERO;
        }

        BigDecimal totalTaxAmount = argTotalTaxAmount;

        // calculate the new tax percentage for this modifier
        BigDecimal cost = argTaxableAmount.subtract(totalTaxAmount);
        if (NumberUtils.isZero(cost)) {
            return null;
        }
        BigDecimal newTaxPercentage = totalTaxAmount.divide(cost, 4, RoundingMode.HALF_UP);
        newTaxPercentage = argTaxAmount.multiply(newTaxPercentage).divide(totalTaxAmount, RoundingMode.HALF_EVEN);

        return newTaxPercentage;
    }

    /**
     * VAT calculation info.
     *
     */
    public class VatTaxCalculationInfo {

        /**
         * The percentage is a sum of fractions. The amount is the sum of fixed-rate amounts,
         * subtracted from the taxable amount before the percentage is applied.
         */
        private BigDecimal _totalTaxPercentage;
        private BigDecimal _totalTaxAmount;
        private RoundingMode _roundingMode;
        private int _scale;

        /**
         * Getter for the rounding mode.
         *
         * @return The rounding mode
         */
        public RoundingMode getRoundingMode() {
            return _roundingMode;
        }

        /**
         * Getter for the scale.
         *
         * @return The scale
         */
        public int getScale() {
            return _scale;
        }

        /**
         * Getter for the total tax amount.
         *
         * @return The total tax amount
         */
        public BigDecimal getTotalTaxAmount() {
            return _totalTaxAmount;
        }

        /**
         * Getter for the total tax percentage.
         *
         * @return The total tax percentage
         */
        public BigDecimal getTotalTaxPercentage() {
            return _totalTaxPercentage;
        }

        /**
         * Setter for the rounding mode.
         *
         * @param argRoundingMode
         *            Rounding mode
         */
        public void setRoundingMode(RoundingMode argRoundingMode) {
            _roundingMode = argRoundingMode;
        }

        /**
         * Setter for the scale.
         *
         * @param argScale
         *            The scale
         */
        public void setScale(int argScale) {
            _scale = argScale;
        }

        /**
         * Setter for the total tax amount.
         *
         * @param argTotalTaxAmount
         *            The total tax amount
         */
        public void setTotalTaxAmount(BigDecimal argTotalTaxAmount) {
            _totalTaxAmount = argTotalTaxAmount;
        }

        /**
         * Setter for the total tax percentage.
         *
         * @param argTotalTaxPercentage
         *            The total tax percentage
         */
        public void setTotalTaxPercentage(BigDecimal argTotalTaxPercentage) {
            _totalTaxPercentage = argTotalTaxPercentage;
        }
    }
}
