/*
 * Computes tax for the tax modifiers of each non-void sale/return line when the tax system is
 * XSTORE, writing taxable amount, tax, percentage, raw and exempt amounts onto each modifier and
 * the summed tax-inclusive amount onto the line's VAT field. The array entry point first totals
 * absolute extended amounts per tax authority, then handles each line. Per line, modifiers are
 * split into compound and regular sets by their tax group rule. Compound ones are calculated first
 * so their accumulated tax can raise the taxable amount of the regular ones, and each set is
 * finalized only after the whole set is calculated. A single TaxCalculationInfo is reused across
 * all modifiers of a line.
 */
package dtv.pos.register.tax;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxSystemType;
import dtv.pos.pricing.AbstractCalculator;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Calculates the tax amounts of the tax modifiers attached to item line items.
 */
public class TaxModifierCalculator extends AbstractCalculator {

    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private TaxStrategyFactory _taxStrategyFactory;
    /**
     * Supplies the fallback date for the lazy tax time provider when a line has no transaction
     * date.
     */
    @Inject
    private TransDateProvider _transDateProvider;
    /**
     * Read once per line for the compound-tax setting that controls whether earlier compound tax
     * is added to later compound modifiers' taxable amounts.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     * 
     * @param argLineItems {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argLineItems) {
        // Any other tax system leaves the lines untouched and returns the same array.
        if (!TaxSystemType.XSTORE.equals(_taxHelper.getTaxSystemType())) {
            return argLineItems;
        }
        // Subtotals are built over the whole array before any line is calculated, so every
        // modifier sees the same per-authority totals.
        Map<String, BigDecimal> subtotals = getAuthoritySubtotals(argLineItems);
        for (IRetailTransactionLineItem line : argLineItems) {
            if ((!line.getVoid()) && (line instanceof ISaleReturnLineItem)) {
                handleLineItemEvent((ISaleReturnLineItem) line, subtotals);
                // Runs after the calculation, so an exemption ID copied here does not change this
                // pass's amounts; modifiers it targets already took the exempt path because
                // calculateModifierTax also checks isSaleTaxModifierTaxExempt.
                updateForTaxExemption((ISaleReturnLineItem) line);
            }            
        }
        return argLineItems;
    }

    protected BigDecimal calculateModifierTax(ITaxStrategy argTaxStrategy,
            TaxCalculationInfo argTi, Map<String, BigDecimal> argSubtotals, boolean argReturn) {
        // A zero or null quantity skips the strategy and leaves the raw amount at zero.
        BigDecimal rawTaxAmount = BigDecimal.ZERO;
        if (!NumberUtils.isZeroOrNull(argTi.getItemQuantity())) {
            rawTaxAmount = argTaxStrategy.calculateRawAmount(argTi.getRawTaxableAmount(),
                    argTi.getItemQuantity(), argTi.getModifier(), argTi.getTaxTimeProvider(),
                    getSubTotal(argTi.getModifier(), argSubtotals));
        }
        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argTi.getModifier().getTaxGroupId(),
                argTi.getModifier().getTaxLocationId(),
                argTi.getModifier().getTaxRuleSequence());
        TaxAuthority taxAuthority = tgr.getTaxAuthority();

        // Keeps at least two decimals, more when getRequiredFractionalDigits asks for them,
        // rounding with the tax authority's rounding code; the same scaling is applied to the
        // forward-calculated tax below.
        rawTaxAmount = rawTaxAmount.setScale(
                BigDecimal.valueOf(NumberUtils.getRequiredFractionalDigits(rawTaxAmount))
                        .max(BigDecimal.valueOf(2L)).intValue(),
                NumberUtils.getRoundingModeForName(taxAuthority.getRoundingCode()));

        // Exempt path: an exemption ID on the modifier or the helper's exemption check zeroes
        // taxable amount, tax and percentage, and the method contributes zero to the line totals.
        if (!StringUtils.isEmpty(argTi.getModifier().getTaxExemptionId())
                || _taxHelper.isSaleTaxModifierTaxExempt(argTi.getModifier())) {
            // Raw and exempt amounts are recorded only for tax-exclusive strategies; a
            // tax-inclusive modifier keeps its previous values in those fields.
            if (!argTaxStrategy.isPriceTaxInclusive()) {
                argTi.getModifier().setRawTaxAmount(rawTaxAmount);
                argTi.getModifier().setExemptTaxAmount(rawTaxAmount);
            }
            argTi.getModifier().setTaxableAmount(BigDecimal.ZERO);
            argTi.getModifier().setTaxAmount(BigDecimal.ZERO);
            argTi.getModifier().setTaxPercentage(BigDecimal.ZERO);

            return BigDecimal.ZERO;
        }

        // Since reverseCalculation is true for any override, this forward path runs only without
        // an override and either for a non-verified return or when an override bracket is set.
        if ((!reverseCalculation(argTi) || argTi.getModifier().getTaxOverrideBracket() != null)
                && !argTi.getModifier().getTaxOverride()) {
            BigDecimal taxAmount = argTaxStrategy.calculateRawAmount(argTi,
                    getSubTotal(argTi.getModifier(), argSubtotals));
            
            taxAmount = taxAmount.setScale(
                    BigDecimal.valueOf(NumberUtils.getRequiredFractionalDigits(taxAmount))
                            .max(BigDecimal.valueOf(2L)).intValue(),
                    NumberUtils.getRoundingModeForName(taxAuthority.getRoundingCode()));

            // The percentage is derived back from the rounded tax and the taxable amount rather
            // than taken from the rule.
            BigDecimal taxPercentage = argTaxStrategy.reverseCalculatePercentage(
                    argTi.getTaxableAmount(), taxAmount);

            argTi.getModifier().setRawTaxAmount(rawTaxAmount);
            argTi.getModifier().setTaxExemptAmount(BigDecimal.ZERO);
            argTi.getModifier().setTaxableAmount(argTi.getTaxableAmount());
            argTi.getModifier().setTaxAmount(taxAmount);
            argTi.getModifier().setTaxPercentage(taxPercentage);

            return taxAmount;
        }

        // Reached on an override or a verified return with no bracket; when neither override field
        // is set yet, they are seeded with the raw amount and raw percentage so the strategy has a
        // base to recompute from.
        if (argTi.getModifier().getTaxOverrideAmount() == null
                && argTi.getModifier().getTaxOverridePercentage() == null) {
            argTi.getModifier().setTaxOverrideAmount(rawTaxAmount);
            argTi.getModifier()
                    .setTaxOverridePercentage(argTi.getModifier().getRawTaxPercentage());
        }
        BigDecimal overriddenAmt = argTaxStrategy.calculateOverrideAmt(argTi.getModifier(),
                argTi.getTaxableAmount(), argTi.getItemQuantity());
        BigDecimal overriddenPct = argTaxStrategy.calculateOverridePct(argTi.getModifier(),
                argTi.getTaxableAmount(), argTi.getItemQuantity());

        // Transaction-level taxing skips per-line rounding and keeps the strategy's amount as is.
        if (!isTransLevelTaxing(argTi)) {
            // A fractional or zero quantity rounds the whole amount. A whole quantity rounds the per-unit
            // tax and multiplies back, so 10.00 over 3 units becomes 3.333333 per unit and rounds
            // to, for example, 3.33, giving 9.99.
            if (hasDecimalPlaces(argTi.getItemQuantity())
                    || NumberUtils.isZero(argTi.getItemQuantity())) {
                overriddenAmt = _taxHelper.roundTaxAmount(tgr.getTaxAuthority(), overriddenAmt);
            } else {
                overriddenAmt = _taxHelper.roundTaxAmount(tgr.getTaxAuthority(),
                        overriddenAmt.divide(argTi.getItemQuantity(), 6, RoundingMode.HALF_UP));
                overriddenAmt = overriddenAmt.multiply(argTi.getItemQuantity());
            }
        }

        argTi.getModifier().setRawTaxAmount(rawTaxAmount);
        argTi.getModifier().setTaxableAmount(argTi.getTaxableAmount());
        argTi.getModifier().setTaxAmount(overriddenAmt);
        argTi.getModifier().setTaxPercentage(overriddenPct);
        argTi.getModifier().setTaxExemptAmount(BigDecimal.ZERO);

        return overriddenAmt;
    }

    /**
     * Keys are authority IDs; each sale/return line adds its absolute extended amount once per tax
     * modifier, so a 10.00 line with two modifiers of authority A adds 20.00 to A, and returns add
     * rather than offset.
     */
    protected Map<String, BigDecimal> getAuthoritySubtotals(IRetailTransactionLineItem[] argLineItems) {
        Currency currency = getCurrency();
        Map<String, BigDecimal> authoritySubtotals = new HashMap<String, BigDecimal>();
        for (IRetailTransactionLineItem line : argLineItems) {
            if ((line instanceof ISaleReturnLineItem) && (!line.getVoid())) {
                ISaleReturnLineItem realLine = (ISaleReturnLineItem) line;
                List<ISaleTaxModifier> modifiers = realLine.getTaxModifiers();
                for (ISaleTaxModifier mod : modifiers) {
                    String authorityId = mod.getAuthorityId();
                    BigDecimal subtotal = _taxHelper.getExtendedAmount(realLine, currency).abs();
                    authoritySubtotals.merge(authorityId, subtotal, BigDecimal::add);
                }
            }
        }
        return authoritySubtotals;
    }

    /**
     * Look up the subtotal of the modifier's tax authority in the given map.
     * 
     * @param argModifier the tax modifier
     * @param argSubtotals subtotals keyed by tax authority ID
     * @return the authority's subtotal
     */
    protected BigDecimal getSubTotal(ISaleTaxModifier argModifier,
            Map<String, BigDecimal> argSubtotals) {
        String authorityId = argModifier.getAuthorityId();
        // Returns null for an authority absent from the map, and that null is passed straight to
        // the strategy.
        return argSubtotals.get(authorityId);
    }

    /**
     * The strategy is chosen by the group rule's tax type code and looked up again on every call,
     * including in the finalize loops.
     */
    protected ITaxStrategy getTaxStrategy(ISaleTaxModifier argMod) {
        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argMod.getTaxGroupId(),
                argMod.getTaxLocationId(), argMod.getTaxRuleSequence());
        return _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
    }

    protected void handleLineItemEvent(ISaleReturnLineItem argLineItem,
            Map<String, BigDecimal> argSubtotals) {
        // The date is resolved only when the provider is called, using the line's transaction date
        // and otherwise the injected provider's date.
        TaxCalculationInfo ti = new TaxCalculationInfo(() -> {
            Date date = argLineItem.getTransactionDate();
            if (date == null) {
                date = _transDateProvider.getDate();
            }
            return date;
        });

        ti.setRawTaxableAmount(_taxHelper.getExtendedAmount(argLineItem, getCurrency()));
        ti.setItemQuantity(argLineItem.getQuantity());
        // Only records whether the parent transaction carries an exemption; the parent must be an
        // IRetailTransaction for the cast to hold.
        ti.setTransTaxExempt(((IRetailTransaction) argLineItem.getParentTransaction())
                .getTaxExemption() != null);

        BigDecimal vatAmount = BigDecimal.ZERO;
        BigDecimal compoundTaxAmount = BigDecimal.ZERO;

        List<ISaleTaxModifier> compoundTaxMods = new ArrayList<>();
        List<ISaleTaxModifier> regularTaxMods = new ArrayList<>();

        // Voided modifiers are left out of both sets, so they are neither calculated nor finalized
        // here.
        for (ISaleTaxModifier modifier : argLineItem.getTaxModifiers()) {
            if (modifier.getVoid()) {
                continue;
            }
            TaxGroupRule tgr = _taxHelper.getTaxGroupRule(modifier.getTaxGroupId(),
                    modifier.getTaxLocationId(), modifier.getTaxRuleSequence());
            if (tgr.getCompound()) {
                compoundTaxMods.add(modifier);
            } else {
                regularTaxMods.add(modifier);
            }
        }

        // If the additional tax amount should be calculated as part of the taxable amount for
        // compound taxes, perform that calculation now.
        boolean compoundTaxIncludeOtherCompTaxAmt =
                _sysConfig.getCompoundTaxIncludeOtherCompTaxAmt();

        // compound tax
        BigDecimal baseRawTaxableAmt = ti.getRawTaxableAmount();
        for (ISaleTaxModifier mod : compoundTaxMods) {
            ti.setModifier(mod);
            ti.setTaxableAmount(mod.getTaxableAmount());

            // With the setting on, each compound modifier's taxable and raw taxable amounts
            // include the compound tax accumulated so far; for example, if the first exclusive
            // compound tax on 10.00 is 0.50, the next one is calculated on a raw amount of 10.50.
            if (compoundTaxIncludeOtherCompTaxAmt) {
                ti.setTaxableAmount(ti.getTaxableAmount()
                        .add(compoundTaxAmount));
                ti.setRawTaxableAmount(baseRawTaxableAmt.add(compoundTaxAmount));
            }

            ITaxStrategy taxStrategy = getTaxStrategy(mod);

            BigDecimal modifierTax = calculateModifierTax(taxStrategy, ti, argSubtotals,
                    argLineItem.getReturn());
            // Tax-inclusive compound tax counts toward VAT and lowers the running compound amount,
            // while exclusive tax raises it.
            if (taxStrategy.isPriceTaxInclusive()) {
                vatAmount = vatAmount.add(modifierTax);
                compoundTaxAmount = compoundTaxAmount.subtract(modifierTax);
            } else {
                compoundTaxAmount = compoundTaxAmount.add(modifierTax); 
            }
        }
        
        // Finalize the compound tax modifiers once all of them have been calculated.
        for (ISaleTaxModifier mod : compoundTaxMods) {
            // Finalizing waits until every compound modifier is calculated, since the running
            // compound amount depends on the whole set.
            ITaxStrategy taxStrategy = getTaxStrategy(mod);
            taxStrategy.finalizeTaxModifier(mod);
        }
        
        // Standard tax
        BigDecimal regularRawTaxableAmt = ti.getRawTaxableAmount();
        // The raw taxable amount was captured once after the compound loop, so it reflects
        // whatever raw amount that loop last set.
        for (ISaleTaxModifier mod : regularTaxMods ) {
            ti.setModifier(mod);
            ti.setRawTaxableAmount(regularRawTaxableAmt);
            // Every regular modifier's taxable amount includes the full net compound tax, whatever
            // the compound setting is.
            ti.setTaxableAmount(mod.getTaxableAmount().add(compoundTaxAmount));
                        
            // Use the stored original taxable amount when an override percentage is in place.
            BigDecimal origTaxableAmt = mod.getOrigTaxableAmount();
            BigDecimal taxOverridePct = mod.getTaxOverridePercentage();
            // ti is shared across the loop, so the raw taxable amount is restored for each
            // regular modifier before it may be replaced.
            if (mod.getTaxOverride() && taxOverridePct != null && taxOverridePct.compareTo(BigDecimal.ZERO) > 0
                    && origTaxableAmt != null && origTaxableAmt.compareTo(BigDecimal.ZERO) > 0) {
                    ti.setRawTaxableAmount(mod.getOrigTaxableAmount());
            }
            
            ITaxStrategy taxStrategy = getTaxStrategy(mod);
            BigDecimal modifierTax = calculateModifierTax(taxStrategy, ti, argSubtotals,
                    argLineItem.getReturn());
            // Only tax-inclusive regular tax is summed into VAT; exclusive regular tax is not
            // accumulated on the line.
            if (taxStrategy.isPriceTaxInclusive()) {
                vatAmount = vatAmount.add(modifierTax);
            }            
        }

        // Finalize the standard tax modifiers once all of them have been calculated.
        for (ISaleTaxModifier regMod : regularTaxMods) {
            ITaxStrategy regTaxStrategy = getTaxStrategy(regMod);
            regTaxStrategy.finalizeTaxModifier(regMod);            
        }

        // Now apply VAT (even if it's 0).
        if (!NumberUtils.isZeroOrNull(argLineItem.getVatAmount())) {
            // Clearing first means a line whose new VAT comes out zero ends with zero, while a
            // line whose VAT was already zero or null and gets zero is left as it was.
            argLineItem.setVatAmount(BigDecimal.ZERO);
        }
        if (!NumberUtils.isZero(vatAmount)) {
            argLineItem.setVatAmount(vatAmount);
        }
    }

    protected boolean isTransLevelTaxing(TaxCalculationInfo argTaxInfo) {
        TaxGroupRule groupRule =
                _taxHelper.getTaxGroupRule(argTaxInfo.getModifier().getTaxGroupId(),
                        argTaxInfo.getModifier().getTaxLocationId(),
                        argTaxInfo.getModifier().getTaxRuleSequence());
        // A missing group rule counts as not taxed at transaction level.
        return (groupRule != null && groupRule.getTaxedAtTransLevel());
    }

    /**
     * An override always means reverse calculation; otherwise only a verified return of the
     * modifier's parent line does.
     */
    protected boolean reverseCalculation(TaxCalculationInfo ti) {
        if (ti.getModifier().getTaxOverride()) {
            return true;
        } else {
            ISaleReturnLineItem parentLine = ti.getModifier().getParentLine();
            return TransactionHelper.isVerifiedReturn(parentLine);
        }
    }
    
    /**
     * If there is a tax exemption for the transaction, and no tax exemption on the tax
     * modifier, and the modifier is tax exempt, update the tax modifier to be exempt.
     * 
     * @param item the item line item
     */
    protected void updateForTaxExemption(ISaleReturnLineItem item) {
        // Nothing changes when the transaction has no exemption.
        ITaxExemption taxExemption =
                ((IRetailTransaction) item.getParentTransaction()).getTaxExemption();
        if (taxExemption != null) {
            List<ISaleTaxModifier> list = item.getTaxModifiers();
            for (ISaleTaxModifier mod : list) {
                // Modifiers that already carry an exemption ID keep it; others that the helper
                // reports exempt receive the transaction exemption's ID.
                if ((StringUtils.isEmpty(mod.getTaxExemptionId()))
                        && _taxHelper.isSaleTaxModifierTaxExempt(mod)) {
                    mod.setTaxExemptionId(taxExemption.getTaxExemptionId());
                }
            }
        }
    }

}
