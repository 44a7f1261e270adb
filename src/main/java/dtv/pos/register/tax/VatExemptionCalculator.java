package dtv.pos.register.tax;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Calculator to handle taxation of VAT exempt items. */
public class VatExemptionCalculator extends AbstractCalculator {

    private static final Logger logger_ = LogManager.getLogger(VatExemptionCalculator.class);

    /** Line item property marking a tax exempt pickup item, which is handled like a verified return */
    private static final String TAXEXEMPT_PICKUP_ITEM = "TAXEXEMPT_PICKUP_ITEM";

    /**
     * Only non-physical items whose subtype matches this, ignoring case, count as deposits. A null
     * value turns deposit handling off.
     */
    protected String depositSubType_ = "DEPOSIT";
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    protected ITaxHelper _taxHelper;
    @Inject
    protected TaxStrategyFactory _taxStrategyFactory;
    @Inject
    protected ReturnManager _returnMgr;

    /**
     * Used only when the unit price is rounded to currency digits during VAT removal.
     */
    protected RoundingMode _unitPriceRoundingMode = RoundingMode.HALF_DOWN;

    /** Set the indicator for deposit sub-type items */
    public void setDepositSubType(String argValue) {
        depositSubType_ = argValue;
    }

    /** @param argUnitPriceRoundingMode the unitPriceRoundingMode to set */
    public void setUnitPriceRoundingMode(String argUnitPriceRoundingMode) {
        // A name that resolves to no rounding mode leaves the current mode unchanged.
        RoundingMode mode = NumberUtils.getRoundingModeForName(argUnitPriceRoundingMode);
        if (mode != null) {
            _unitPriceRoundingMode = mode;
        }
    }

    /** {@inheritDoc} */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        // The items are changed in place, and the same array is returned. Voided and non-sale
        // lines are skipped.
        for (IRetailTransactionLineItem lineItem : argRetailLineItems) {
            if ((lineItem instanceof ISaleReturnLineItem)
                && !lineItem.getVoid()) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem)lineItem;

                if (_taxHelper.isLineItemTaxExempt(saleLine)) {
                    Boolean pickupExemptItem = saleLine.getBooleanProperty(TAXEXEMPT_PICKUP_ITEM);
                    // Verified returns and flagged pickup items get tax added back on top of the
                    // price. Deposit sales are fully exempt. Every other exempt line, including
                    // non-verified returns, has its included VAT removed.
                    if (isHandledVerifiedReturn(saleLine)
                        || ((pickupExemptItem != null)
                        && pickupExemptItem.booleanValue())) {
                        handleVerifiedReturnLineItem(saleLine);
                    } else {
                        if (!saleLine.getReturn() && isDeposit(saleLine)) {
                            handleDepositLine(saleLine);
                        } else {
                            handleNonVerifiedReturnLineItem(saleLine);
                        }
                    }

                    // Clear up the vatAmount, so as not to mess up the pricing summary
                    saleLine.setVatAmount(null);
                }
            }
        }

        return argRetailLineItems;
    }

    /**
     * Find the original transaction line matching the one returned
     *
     * @param argLine the returned line
     * @return the original transaction line for argLine
     */
    protected ISaleReturnLineItem getOriginalLine(ISaleReturnLineItem argLine) {
        // Null when the line has no original transaction id, no original transactions are loaded,
        // or no transaction or line sequence matches.
        ISaleReturnLineItem result = null;
        PosTransactionId origTranId = argLine.getOriginalTransactionObjectId();
        if (origTranId != null) {
            List<IRetailTransaction> origTransList = _returnMgr.getAllOrigTransaction();
            if (origTransList != null) {
                Optional<IRetailTransaction> origTrans = origTransList.stream()
                        .filter(t -> t.getObjectId().equals(origTranId))
                        .findFirst();
                if (origTrans.isPresent()) {
                    Optional<ISaleReturnLineItem> origLine =
                            origTrans.get().getLineItems(ISaleReturnLineItem.class).stream()
                            .filter(l -> (l.getLineItemSequence() == argLine.getOriginalLineItemSequence()))
                            .findFirst();
                    if (origLine.isPresent()) {
                        result = origLine.get();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Find the retail price modifiers associated with the line
     *
     * @param argSaleLine the line to check
     * @param getAmountBased A flag that will return a list of modifiers that have amounts (if true), and a list of deal and percent based modifiers if false
     * @return List of associated, non-override discounts
     */
    protected List<IRetailPriceModifier> getPriceModifiers(ISaleReturnLineItem argSaleLine, boolean getAmountBased) {
        // Voided modifiers, unknown reason codes and override reasons are never returned. Deal
        // modifiers only ever appear in the non-amount list.
        List<IRetailPriceModifier> result = new ArrayList<>();

        for (IRetailPriceModifier modifier : argSaleLine.getRetailPriceModifiers()) {
            if (!modifier.getVoid()) {
                RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
                if (reason != null && !reason.isOverride()) {
                    Discount discount = _discountHelper.getDiscount(modifier);
                    DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(discount);

                    if (getAmountBased) {
                        if (!RetailPriceModifierReasonCode.DEAL.equals(reason) && calcMethod.isDollarAmountBased()) {
                            result.add(modifier);
                        }
                    } else {
                        if (RetailPriceModifierReasonCode.DEAL.equals(reason) || calcMethod.isPercentageBased()) {
                            result.add(modifier);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the tax group rule pointed to by the tax modifier
     *
     * @param argMod the modifier containing the tax reference data
     * @return the indicated rule; null if not found
     */
    protected TaxGroupRule getTaxGroupRule(ISaleTaxModifier argMod) {
        return _taxHelper.getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(), argMod.getTaxRuleSequence());
    }

    /**
     * Special handling for deposit items
     *
     * @param argSaleLine the deposit item line to handle
     */
    protected void handleDepositLine(ISaleReturnLineItem argSaleLine) {
        // The whole extended amount is recorded as taxable and exempt with zero tax, unlike the
        // VAT extraction on the non-verified path. Each non-void modifier must resolve to a tax
        // group rule.
        BigDecimal extendedAmount = argSaleLine.getExtendedAmount();

        for (ISaleTaxModifier mod : argSaleLine.getTaxModifiers()) {
            if (!mod.getVoid()) {
                ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(getTaxGroupRule(mod).getTaxTypeCode());
                // Modify the amount ONLY for price taxes
                if (taxStrategy.isPriceTaxInclusive()) {
                    mod.setExemptTaxAmount(BigDecimal.ZERO);
                    mod.setRawTaxAmount(BigDecimal.ZERO);
                    mod.setTranTaxableAmt(extendedAmount);
                    mod.setTaxExemptAmount(extendedAmount);
                    if (logger_.isDebugEnabled()) {
                        logger_.debug("Applied VAT exemption to deposit item [{}] for group {}", argSaleLine.getObjectIdAsString(), mod.getTaxGroupId());
                    }
                }
            }
        }
    }

    /**
     * Handle a transaction or return line that will affect the pricing of other items in the transaction
     * (e.g. A tax included in the unit price) These are treated equally, as past returns are treated similar to a
     * sale).<p>
     * All pricing and tax fields need to be modified to reflect this adjustment.
     *
     * @param argSaleLine the sale line to modify
     */
    protected void handleNonVerifiedReturnLineItem(ISaleReturnLineItem argSaleLine) {
        int currencyDigits = getCurrency().getDefaultFractionDigits();
        BigDecimal extendedAmount = argSaleLine.getExtendedAmount();
        BigDecimal totalAmountDiscount = null;
        BigDecimal extendedAmountDiscount = BigDecimal.ZERO;
        List<IRetailPriceModifier> exemptModifiers = null;
        // Tax rates are resolved at the line's transaction date.
        IDateTimeProvider timeProvider = argSaleLine::getTransactionDate;
        BigDecimal unitPriceVatAmount = BigDecimal.ZERO;
        BigDecimal baseUnitPriceVatAmount = BigDecimal.ZERO;
        // Captured before the base unit price loses its VAT at 315, because the original taxable
        // amount at 396 must use the pre-exemption price.
        BigDecimal originalBaseUnitAmount = argSaleLine.getBaseUnitPrice();
        // Array items are [amount, priceChangeAmount, dealAmount, extendedAmount]
        Map<IRetailPriceModifier, BigDecimal[]> priceModVatAmounts = new HashMap<>();

        // Only continue if a non-void price inclusive tax applies to the line
        boolean anyVatTaxModifier = argSaleLine.getTaxModifiers().stream()
                .anyMatch(mod -> !mod.getVoid() && _taxStrategyFactory.createTaxStrategy(getTaxGroupRule(mod).getTaxTypeCode()).isPriceTaxInclusive());
        // Lines without a non-void price-inclusive tax keep all their prices. The caller still
        // clears the VAT amount.
        if (anyVatTaxModifier) {
            // Load the modifier amounts once if needed
            if (totalAmountDiscount == null) {
                List<IRetailPriceModifier> priceModifiers = getPriceModifiers(argSaleLine, true);
                totalAmountDiscount = BigDecimal.ZERO;

                // Unconditionally apply any discount amounts
                for (IRetailPriceModifier modifier : priceModifiers) {
                    if (modifier.getAmount() != null) {
                        totalAmountDiscount = totalAmountDiscount.add(modifier.getAmount());
                    }
                    if (modifier.getExtendedAmount() != null) {
                        extendedAmountDiscount = extendedAmountDiscount.add(modifier.getExtendedAmount());
                    }
                }
            }

            // Remove the included taxes from the pricing
            for (ISaleTaxModifier mod : argSaleLine.getTaxModifiers()) {
                if (!mod.getVoid()) {
                    ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(getTaxGroupRule(mod).getTaxTypeCode());
                    TaxAuthority authority = getTaxGroupRule(mod).getTaxAuthority();
                    RoundingMode mode = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
                    int scale = authority.getRoundingDigitsQuantity();
                    // Only modify the transaction data for price taxes
                    if (taxStrategy.isPriceTaxInclusive()) {
                        // Need to remove the discount because the tax removal calc is against the price, not the price less the discount
                        BigDecimal unitPrice = argSaleLine.getUnitPrice();
                        if (unitPrice != null) {
                            // Extrapolate the rounded value for the discount first to emulate the order that the tax and discount handling will process in the charge summary.
                            unitPrice = unitPrice.setScale(scale, mode);
                            unitPrice = unitPrice.add(totalAmountDiscount);
                            unitPrice = removeVatAmount(taxStrategy, unitPrice, mod, timeProvider);
                            unitPrice = unitPrice.subtract(totalAmountDiscount);
                            // Save off the changes so they can be approximated if needed.
                            unitPriceVatAmount = unitPriceVatAmount.add(argSaleLine.getUnitPrice().setScale(scale, mode).subtract(unitPrice));
                        }

                        BigDecimal baseUnitPrice = argSaleLine.getBaseUnitPrice();
                        // The base unit price is taken without discount adjustment, and the
                        // four-argument overload rounds the tax to the authority scale.
                        baseUnitPrice = removeVatAmount(taxStrategy, baseUnitPrice, mod, timeProvider);
                        // Save off the changes so they can be approximated if needed.
                        baseUnitPriceVatAmount = baseUnitPriceVatAmount.add(argSaleLine.getBaseUnitPrice().subtract(baseUnitPrice));

                        // Now the other discounts can be looked at
                        if (exemptModifiers == null) {
                            exemptModifiers = getPriceModifiers(argSaleLine, false);
                        }
                        // Calculate the VAT amount per discount (don't force the rounding off to allow approximation)
                        for (IRetailPriceModifier modifier : exemptModifiers) {
                            BigDecimal[] amounts = priceModVatAmounts.get(modifier);
                            if (amounts == null) {
                                // Index order is amount, price change amount, deal amount and
                                // extended amount. The totals build up over every inclusive tax on
                                // the line.
                                amounts = new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                            }

                            // The amount and extended amount of each percentage or deal modifier
                            // are dereferenced here, so they must be non-null. Price change and
                            // deal amounts may be null and then stay unchanged.
                            BigDecimal amount = modifier.getAmount().setScale(scale, mode);
                            // Rounding is not forced here, so the per-discount VAT stays unrounded
                            // and the rounding happens once when the totals are applied.
                            amount = removeVatAmount(taxStrategy, amount, mod, timeProvider, false);
                            if (amount != null) {
                                amounts[0] = amounts[0].add(modifier.getAmount().setScale(scale, mode).subtract(amount));
                            }

                            amount = modifier.getPriceChangeAmount();
                            amount = removeVatAmount(taxStrategy, amount, mod, timeProvider, false);
                            if (amount != null) {
                                amounts[1] = amounts[1].add(modifier.getPriceChangeAmount().subtract(amount));
                            }

                            amount = modifier.getDealAmount();
                            amount = removeVatAmount(taxStrategy, amount, mod, timeProvider, false);
                            if (amount != null) {
                                amounts[2] = amounts[2].add(modifier.getDealAmount().subtract(amount));
                            }

                            amount = modifier.getExtendedAmount().setScale(scale, mode);
                            amount = removeVatAmount(taxStrategy, amount, mod, timeProvider, false);
                            if (amount != null) {
                                amounts[3] = amounts[3].add(modifier.getExtendedAmount().setScale(scale, mode).subtract(amount));
                            }

                            priceModVatAmounts.put(modifier, amounts);
                        }
                    }
                }
            }

            // Now adjust the price values on the transaction
            argSaleLine.setUnitPrice(argSaleLine.getUnitPrice().setScale(currencyDigits, _unitPriceRoundingMode).subtract(unitPriceVatAmount));
            argSaleLine.setBaseUnitPrice(argSaleLine.getBaseUnitPrice().subtract(baseUnitPriceVatAmount));

            // For discounts, we need to make sure the new amount is the same scale as the original
            RoundingMode discountRoundingMode = _sysConfig.getDiscountRoundingMode();
            // anyVatTaxModifier guarantees the loop at 247 loaded exemptModifiers at least once,
            // so it is non-null here.
            for (IRetailPriceModifier modifier : exemptModifiers) {
                BigDecimal[] amounts = priceModVatAmounts.get(modifier);
                // Fields with no VAT share keep their original value and scale.
                if ((modifier.getAmount() != null) && !NumberUtils.isZeroOrNull(amounts[0])) {
                    modifier.setAmount(modifier.getAmount().subtract(amounts[0]));
                }

                if ((modifier.getPriceChangeAmount() != null) && !NumberUtils.isZeroOrNull(amounts[1])) {
                    modifier.setPriceChangeAmount(modifier.getPriceChangeAmount().subtract(amounts[1]));
                }

                if ((modifier.getDealAmount() != null) && !NumberUtils.isZeroOrNull(amounts[2])) {
                    modifier.setDealAmount(modifier.getDealAmount().subtract(amounts[2]));
                }

                if ((modifier.getExtendedAmount() != null) && !NumberUtils.isZeroOrNull(amounts[3])) {
                    // Only the extended amount is brought back to currency digits, using the
                    // configured discount rounding mode.
                    modifier.setExtendedAmount(modifier.getExtendedAmount().subtract(amounts[3]).setScale(currencyDigits, discountRoundingMode));
                }
            }

            // Calculate the VAT exempt amount
            for (ISaleTaxModifier mod : argSaleLine.getTaxModifiers()) {
                if (!mod.getVoid()) {
                    TaxGroupRule taxGroupRule = getTaxGroupRule(mod);
                    ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode());
                    // Only modify the transaction data for price taxes
                    if (taxStrategy.isPriceTaxInclusive()) {
                        mod.setTranTaxableAmt(extendedAmount);
                        // Force the tax group rule to be handled at item level
                        BigDecimal modExtendedAmount = extendedAmount.add(extendedAmountDiscount);
                        // The rule is changed only for this calculation; the restore at 371 must
                        // stay paired with it, or the rule stays forced to item level for later
                        // callers.
                        boolean taxedAtTransLevelFlag = taxGroupRule.getTaxedAtTransLevel();
                        taxGroupRule.setTaxedAtTransLevel(false);
                        // The line quantity is passed here, unlike removeVatAmount, which works on
                        // amounts that already include the quantity.
                        BigDecimal rawTaxAmount = taxStrategy.calculateRawAmount(modExtendedAmount,
                                        argSaleLine.getQuantity(),
                                        mod,
                                        timeProvider,
                                        modExtendedAmount);

                        BigDecimal taxAmount = rawTaxAmount;

                        // if tax override is present, use it to calculate the final tax amount.
                        if (mod.getTaxOverride()) {
                            // An override replaces only the exempt tax. The raw tax amount still
                            // comes from the strategy.
                            taxAmount = taxStrategy.calculateOverrideAmt(mod, modExtendedAmount, argSaleLine.getQuantity());
                        }
                        TaxAuthority authority = taxGroupRule.getTaxAuthority();
                        RoundingMode mode = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
                        int scale = authority.getRoundingDigitsQuantity();
                        rawTaxAmount = rawTaxAmount.setScale(scale, mode);
                        taxAmount = taxAmount.setScale(scale, mode);
                        // The discounts added at 347 are taken back off, so the exempt amount is
                        // extended amount minus tax. For example, (10.00 + 2.00 - 2.00 tax) - 2.00
                        // = 8.00.
                        modExtendedAmount = modExtendedAmount.subtract(taxAmount);
                        modExtendedAmount = modExtendedAmount.subtract(extendedAmountDiscount);

                        // Restore the tax group rule
                        taxGroupRule.setTaxedAtTransLevel(taxedAtTransLevelFlag);

                        // Make sure all the fields are being stored with the same precision
                        mod.setExemptTaxAmount(taxAmount);
                        mod.setRawTaxAmount(rawTaxAmount);
                        mod.setTaxExemptAmount(modExtendedAmount);
                        if (logger_.isDebugEnabled()) {
                            logger_.debug("Applied VAT exemption to line item [" + argSaleLine.getObjectIdAsString() + "] for group " + mod.getTaxGroupId());
                        }
                    }
                }
            }

            // Handle discrepancy in the sum of the tax modifier totals
            List<ISaleTaxModifier> saleTaxModifiers = argSaleLine.getTaxModifiers().stream()
                    .filter(mod -> !mod.getVoid() && _taxStrategyFactory.createTaxStrategy(getTaxGroupRule(mod).getTaxTypeCode()).isPriceTaxInclusive())
                    .collect(Collectors.toList());
            // With several inclusive taxes, each modifier's exempt amount is also reduced by every
            // other modifier's exempt tax. For example, extended 12.00 with taxes 1.00 and 0.50
            // leaves 10.50 on both. This must run after the loop at 339, which sets every exempt
            // tax amount.
            for (ISaleTaxModifier modifier : saleTaxModifiers) {
                List<ISaleTaxModifier> otherTaxModifiers = saleTaxModifiers.stream().filter(mod -> mod != modifier).collect(Collectors.toList());
                for (ISaleTaxModifier otherModifier : otherTaxModifiers) {
                    modifier.setTaxExemptAmount(modifier.getTaxExemptAmount().subtract(otherModifier.getExemptTaxAmount()));
                }

                // Only set the original taxable amount if the tax was NOT manually overridden.
                if (!modifier.getTaxOverride()) {
                    modifier.setOrigTaxableAmount(originalBaseUnitAmount.multiply(argSaleLine.getQuantity()));
                }
            }

            // Now check to see if price modifiers need to be tweaked to account for a one-unit rounding discrepancy
            int scale = currencyDigits;
            // The gap left after the new extended amount, the amount-based discounts and the
            // rounded percentage and deal discounts are taken from the base extended price. Only a
            // gap of exactly one smallest currency unit is corrected.
            BigDecimal difference = argSaleLine.getBaseExtendedPrice().subtract(argSaleLine.getExtendedAmount()).subtract(extendedAmountDiscount);
            for (IRetailPriceModifier modifier : exemptModifiers) {
                difference = difference.subtract(modifier.getExtendedAmount().setScale(scale, discountRoundingMode));
            }
            // One smallest currency unit, e.g. 0.01 for two fraction digits.
            BigDecimal checkDifference = BigDecimal.ONE.movePointLeft(scale);
            if (NumberUtils.equivalent(difference, checkDifference) || NumberUtils.equivalent(difference, checkDifference.negate())) {
                // ONE is the starting bound, so only a modifier needing less than one whole unit
                // of adjustment is picked.
                BigDecimal smallestDifference = BigDecimal.ONE;
                IRetailPriceModifier smallestDifferenceModifier = null;
                for (IRetailPriceModifier modifier : exemptModifiers) {
                    // For a positive gap this is the distance up to the next unit, and for a
                    // negative gap the distance down. For example, 3.337 has remainder 0.007,
                    // giving 0.003 up or 0.007 down.
                    BigDecimal differenceModifier = NumberUtils.equivalent(difference, checkDifference)
                                                        ? checkDifference.subtract(modifier.getExtendedAmount().remainder(checkDifference))
                                                        : modifier.getExtendedAmount().remainder(checkDifference);
                    // Strictly less, so among equal candidates the first modifier wins.
                    if (differenceModifier.compareTo(smallestDifference) < 0) {
                        smallestDifference = differenceModifier;
                        smallestDifferenceModifier = modifier;
                    }
                }

                // Null when there are no percentage or deal modifiers, in which case the gap
                // stays.
                if (smallestDifferenceModifier != null) {
                    smallestDifferenceModifier.setExtendedAmount(smallestDifferenceModifier.getExtendedAmount().add(difference).setScale(scale, discountRoundingMode));
                }
            }
        }
    }

    /**
     * Calculate the VAT exemption applied based on the original transaction<p>
     * All pricing and tax fields need to be modified to reflect this adjustment.
     *
     * @param argSaleLine the sale line to modifiy
     */
    protected void handleVerifiedReturnLineItem(ISaleReturnLineItem argSaleLine) {
        BigDecimal extendedAmount = argSaleLine.getExtendedAmount();
        IDateTimeProvider timeProvider = argSaleLine::getTransactionDate;

        // Now adjust the tax values on the transaction
        List<ISaleTaxModifier> modList = argSaleLine.getTaxModifiers();
        // Modifiers are walked from last to first, and each tax is added to extendedAmount before
        // the next one is computed, so earlier modifiers are taxed on the amount plus the later
        // taxes. For example, 10.00 with a last modifier yielding 1.00 leaves 11.00 as the base
        // for the modifier before it.
        ListIterator<ISaleTaxModifier> modI = modList.listIterator(modList.size());
        // The exempt line price holds no VAT, so the tax is added on top with the sales strategy
        // rather than extracted with the inclusive one.
        ITaxStrategy salesTaxStrategy = _taxStrategyFactory.createTaxStrategy(TaxType.SALES.getName());
        while (modI.hasPrevious()) {
            ISaleTaxModifier mod = modI.previous();
            if (!mod.getVoid()) {
                TaxGroupRule taxGroupRule = getTaxGroupRule(mod);
                ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode());
                // Modify the amount ONLY for price taxes
                if (taxStrategy.isPriceTaxInclusive()) {
                    // The tax exempt amount is the amount before this modifier's tax. The tran
                    // taxable amount is the same value while the strategy runs, and is then
                    // replaced at 463 by the amount including the tax.
                    mod.setTaxExemptAmount(extendedAmount);
                    mod.setTranTaxableAmt(extendedAmount);
                    // The tax is calculated with the sales tax strategy
                    BigDecimal taxAmount = salesTaxStrategy.calculateRawAmount(extendedAmount,
                                    argSaleLine.getQuantity(),
                                    mod,
                                    timeProvider,
                                    extendedAmount);
                    TaxAuthority authority = taxGroupRule.getTaxAuthority();
                    RoundingMode mode = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
                    int scale = authority.getRoundingDigitsQuantity();
                    taxAmount = taxAmount.setScale(scale, mode);
                    extendedAmount = extendedAmount.add(taxAmount);
                    mod.setExemptTaxAmount(taxAmount);
                    mod.setRawTaxAmount(taxAmount);
                    mod.setTranTaxableAmt(extendedAmount);
                }
                // Logged for every non-void modifier, including ones that are not price inclusive.
                if (logger_.isDebugEnabled()) {
                    logger_.debug("Calculated VAT from exemption on line item [{}]", argSaleLine.getObjectIdAsString());
                }
            }
        }
    }

    /**
     * Determine if the line item is a deposit item or not
     *
     * @param argLineItem the line item to check
     * @return true if argLineItem is a Deposit
     */
    protected boolean isDeposit(ISaleReturnLineItem argLineItem) {
        if (depositSubType_ != null) {
            if (argLineItem.getItem() instanceof INonPhysicalItem) {
                return depositSubType_.equalsIgnoreCase(((INonPhysicalItem)argLineItem.getItem()).getNonPhysicalItemSubtype());
            }
        }
        return false;
    }

    /**
     * Determine if the line item is a verified return line
     *
     * @param argSaleLine the sale line to check
     * @return true if argSaleLine is a verified return
     */
    protected boolean isHandledVerifiedReturn(ISaleReturnLineItem argSaleLine) {
        // When verified return changes are not allowed, every verified return is handled as such.
        // Otherwise only those whose original line is found and was itself tax exempt are handled
        // this way, and the rest take the non-verified path.
        if (argSaleLine.getReturn() && ReturnType.VERIFIED.matches(argSaleLine.getReturnTypeCode())) {
            if (ConfigurationMgr.allowVerifiedReturnChanges()) {
                ISaleReturnLineItem origLine = getOriginalLine(argSaleLine);
                return (origLine != null) && _taxHelper.isLineItemTaxExempt(origLine);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the tax from the original amount, forcing the tax to its final rounded scale.
     *
     * @param argTaxStrategy the tax strategy used to calculate the tax
     * @param argAmount the value of the tax and discount combination to work with
     * @param argModifier tax modifier being processed
     * @param argTaxDateTime time used in calculations
     * @return the amount with the tax removed and adjusted for any discounts; null if the amount was null
     */
    protected BigDecimal removeVatAmount(ITaxStrategy argTaxStrategy,
                                         BigDecimal argAmount,
                                         ISaleTaxModifier argModifier,
                                         IDateTimeProvider argTaxDateTime) {
        return removeVatAmount(argTaxStrategy, argAmount, argModifier, argTaxDateTime, true);
    }

    /**
     * Removes the tax from the original amount.
     *
     * @param argTaxStrategy the tax strategy used to calculate the tax
     * @param argAmount the value of the tax and discount combination to work with. Must contain quantity effect already.
     * @param argModifier tax modifier being processed
     * @param argTaxDateTime time used in calculations
     * @param argForceItemLevelRounding flag indicating that the calculated amount must be forced to its final rounded scale
     * @return the amount with the tax removed and adjusted for any discounts; null if the amount was null
     */
    protected BigDecimal removeVatAmount(ITaxStrategy argTaxStrategy,
                                         BigDecimal argAmount,
                                         ISaleTaxModifier argModifier,
                                         IDateTimeProvider argTaxDateTime,
                                         boolean argForceItemLevelRounding) {
        BigDecimal result = null;
        if (argAmount != null) {
            // A scratch modifier carries the calculation so argModifier's stored amounts are not
            // changed.
            ISaleTaxModifier workMod = (ISaleTaxModifier)DataFactory.createObject(ISaleTaxModifier.class);
            workMod.setParentLine(argModifier.getParentLine());
            workMod.setTranTaxableAmt(argAmount);
            workMod.setTaxGroupId(argModifier.getTaxGroupId());
            workMod.setTaxLocationId(argModifier.getTaxLocationId());
            workMod.setTaxRuleSequence(argModifier.getTaxRuleSequence());
            BigDecimal tax;

            // Set data that could affect tax separately
            if (argModifier.getTaxOverride()) {
                workMod.setTaxOverride(true);
                workMod.setTaxOverridePercentage(argModifier.getTaxOverridePercentage());
                workMod.setTaxOverrideAmount(argModifier.getTaxOverrideAmount());

                // Quantity one is used because argAmount already includes the quantity effect.
                tax = argTaxStrategy.calculateOverrideAmt(workMod, argAmount, BigDecimal.ONE);
            } else {
                tax = argTaxStrategy.calculateRawAmount(argAmount, BigDecimal.ONE, workMod, argTaxDateTime, argAmount);
            }

            if (argForceItemLevelRounding) {
                TaxAuthority authority = getTaxGroupRule(argModifier).getTaxAuthority();
                RoundingMode mode = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
                int scale = authority.getRoundingDigitsQuantity();
                tax = tax.setScale(scale, mode);
            }

            // For example, 12.00 with 2.00 tax gives 10.00. A null amount returns null.
            result = argAmount.subtract(tax);
        }

        return result;
    }
}
