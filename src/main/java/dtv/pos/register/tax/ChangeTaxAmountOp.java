package dtv.pos.register.tax;

import dtv.pos.common.ValueKeys;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * An operation used to change the tax for a line item or transaction.
 */
public class ChangeTaxAmountOp extends AbstractChangeTaxOp {
    /**
     * Calculates a new total tax amount, accounting for returns.
     *
     * @param argNewTaxAmt The tax amount to distribute.
     * @param argMap       The mapping between a tax group id and its taxable line items.
     * @return A new total tax based on the tax amount entered and the line items in the map.
     */
    protected BigDecimal calcReturnAdjustedNewTax(BigDecimal argNewTaxAmt,
            Map<Integer, List<ISaleTaxModifier>> argMap) {
        // Grab current totals and counts.
        BigDecimal totalSaleAmt = NumberUtils.ZERO;
        BigDecimal totalReturnAmt = NumberUtils.ZERO;

        BigDecimal totalAmt = NumberUtils.ZERO;

        Set<Integer> keySet = argMap.keySet();
        for (Integer integer : keySet) {
            List<ISaleTaxModifier> mods = argMap.get(integer);
            if (mods != null && !mods.isEmpty()) {
                // Only the first modifier's parent line is read for each key, so each list counts
                // as one line in the totals.
                ISaleReturnLineItem saleLineItem = mods.get(0).getParentLine();

                if (!saleLineItem.getVoid()) {
                    // Magnitudes are summed here, so return lines add to their own total instead
                    // of reducing the sale total.
                    BigDecimal lineItemExtendedPrice = getExtendedAmount(saleLineItem).abs();
                    totalAmt = totalAmt.add(lineItemExtendedPrice);

                    if (saleLineItem.getReturn()) {
                        totalReturnAmt = totalReturnAmt.add(lineItemExtendedPrice);
                    } else {
                        totalSaleAmt = totalSaleAmt.add(lineItemExtendedPrice);
                    }
                }
            }
        }

        BigDecimal totalTaxRemaining = argNewTaxAmt;
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            if (NumberUtils.isNegative(trans.getSubtotal())) {
                totalTaxRemaining = totalTaxRemaining.negate();
            }
        }

        // Net taxable amount as a magnitude. For example, sales of 100 and returns of 40 give 60,
        // while totalAmt is 140. An entered tax of 6 then becomes 140 * 6 / 60 = 14.
        BigDecimal currentTotalExcludeNonTaxable = totalSaleAmt.subtract(totalReturnAmt).abs();

        BigDecimal newTotalTaxAmt = null;
        // When sales and returns cancel out, or no line counted, the result is zero tax instead of
        // dividing by zero.
        if (NumberUtils.isZero(currentTotalExcludeNonTaxable)) {
            newTotalTaxAmt = NumberUtils.ZERO;
        } else {
            // { New Total Tax } = ({ Taxable Total } * { Entered Amt}) / { Clean Total Sale }
            newTotalTaxAmt = totalAmt.multiply(argNewTaxAmt)
                    .divide(currentTotalExcludeNonTaxable, 10, ROUNDING_MODE);
        }
        return newTotalTaxAmt;
    }

    /**
     * Change the tax on the give line item.
     *
     * @param argTaxLineItem A tax object to change.
     */
    @Override
    protected void changeTax(ITaxLineItem argTaxLineItem) {
        // Voided tax lines are left unchanged.
        if (!argTaxLineItem.getVoid()) {
            IReasonCode reason = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
            BigDecimal taxAmount = getScopedValue(ValueKeys.ENTERED_TAX_AMOUNT);
            argTaxLineItem.setTaxOverride(true);
            argTaxLineItem.setTaxOverrideAmount(taxAmount);
            // A null reason keeps any existing override reason code.
            if (reason != null) {
                argTaxLineItem.setTaxOverrideReasonCode(reason.getReasonCode());
            }
        }
    }

    /**
     * Change the tax on the give line items.
     *
     * @param argMap A mapping of line items by tax group id
     */
    @Override
    protected void changeTax(Map<Integer, List<ISaleTaxModifier>> argMap) {
        // ENTERED_TAX_AMOUNT must be set. The magnitude is used here, and the negative sign for
        // returns is applied per modifier in updateTaxModTax.
        BigDecimal newTaxAmt = ((BigDecimal) getScopedValue(ValueKeys.ENTERED_TAX_AMOUNT)).abs();

        newTaxAmt = calcReturnAdjustedNewTax(newTaxAmt, argMap);

        Set<TaxAuthorityEntry> taxAuthorities = getTaxAuthoritySet(argMap);

        // With no non-void modifiers there is nothing to split. This early return also keeps
        // getHighestTaxRateAuthority from being called with an empty set.
        if (taxAuthorities.isEmpty()) {
            // Nothing to do
            return;
        }

        // Distribute the tax for the order between the taxable authorities, then between their mods.
        splitTaxBetweenAuthorities(newTaxAmt, taxAuthorities);
        // This must run after splitTaxBetweenAuthorities, because each entry's tax portion is only
        // set there.
        for (TaxAuthorityEntry taxAuthority : taxAuthorities) {
            splitAuthorityPortionBetweenMods(taxAuthority);
        }

    }

    /**
     * Linear search by authority id; returns null when no entry matches.
     */
    protected TaxAuthorityEntry getAuthority(String argTaxAuthId,
            Set<TaxAuthorityEntry> argAuthoritySet) {
        for (TaxAuthorityEntry authority : argAuthoritySet) {
            if (authority.getAuthority().getTaxAuthorityId().equals(argTaxAuthId)) {
                return authority;
            }
        }

        return null;
    }

    protected Set<ISaleReturnLineItem> getAuthoritysLines(
            TaxAuthorityEntry argTaxAuthority) {

        // A set, so a line with several modifiers from this authority counts only once toward the
        // authority's total.
        Set<ISaleReturnLineItem> lines = new HashSet<ISaleReturnLineItem>();
        for (ISaleTaxModifier taxMod : argTaxAuthority.getTaxMods()) {
            if (!taxMod.getVoid() && !taxMod.getParentLine().getVoid()) {
                lines.add(taxMod.getParentLine());
            }
        }

        return lines;
    }

    /**
     * Returns the extended amount for the specified line item. If the line has been forced to have
     * a zero extended amount, the extended price will be retrieved from the customer item account
     * modifier.
     *
     * @param argLine The specified line item
     * @return the line item's extended amount
     */
    protected BigDecimal getExtendedAmount(ISaleReturnLineItem argLine) {
        BigDecimal extendedAmount = argLine.getExtendedAmount();
        // For forced-zero lines the customer account's extended price is used when it is present.
        // Without an account modifier, unit price * quantity is used. An account modifier with a
        // null price keeps the line's own extended amount.
        if (argLine.getForceZeroExtendedAmt()) {
            ICustomerItemAccountModifier custAcctMod = argLine.getCustomerAccountModifier();
            if (custAcctMod != null) {
                if (custAcctMod.getItemAccountExtendedPrice() != null) {
                    extendedAmount = custAcctMod.getItemAccountExtendedPrice();
                }
            } else {
                extendedAmount = argLine.getUnitPrice().multiply(argLine.getQuantity());
            }
        }
        return extendedAmount;
    }

    /**
     * Returns the authority from the specified set with the highest tax rate.
     */
    protected TaxAuthorityEntry
            getHighestTaxRateAuthority(Set<TaxAuthorityEntry> argAuthoritySet) {
        // The set must not be empty, or next() throws. Ties keep the entry seen first, and a
        // HashSet gives no fixed order.
        TaxAuthorityEntry highest = argAuthoritySet.iterator().next();
        for (TaxAuthorityEntry authority : argAuthoritySet) {
            if (NumberUtils.isGreaterThan(authority.getTotalTaxRate(), highest.getTotalTaxRate())) {
                highest = authority;
            }
        }

        return highest;
    }

    /**
     * Returns the percent the tax modifier should be adjusted. This is based upon the number of
     * modifiers the parent line has and the total extended amount for the authority's lines.
     *
     * @return The percentage of tax that should be adjusted for the mod.
     */
    protected BigDecimal getModsPctOfTax(ISaleTaxModifier argTaxMod,
            BigDecimal argTotalForAuthoritysLines) {
        List<ISaleTaxModifier> siblingModsFromSameAuth = getSiblingTaxModsFromSameAuth(argTaxMod);

        // Tax is split up depending upon the number of taxable modifiers on the line item.
        BigDecimal sibsToSplitTaxWith = BigDecimal.valueOf(siblingModsFromSameAuth.size() + 1);
        BigDecimal parentLineExtAmt = getExtendedAmount(argTaxMod.getParentLine()).abs();
        BigDecimal thisModsPortion = parentLineExtAmt.divide(sibsToSplitTaxWith, 10,
                RoundingMode.HALF_EVEN);

        // The caller only reaches this with a non-zero total, so the division cannot hit zero.
        return thisModsPortion.divide(argTotalForAuthoritysLines, 10, RoundingMode.HALF_EVEN);
    }

    protected List<ISaleTaxModifier>
            getSiblingTaxModsFromSameAuth(ISaleTaxModifier argTaxMod) {
        List<ISaleTaxModifier> siblingMods = argTaxMod.getParentLine().getTaxModifiers();
        List<ISaleTaxModifier> siblingModsFromSameAuth = new ArrayList<ISaleTaxModifier>();
        for (ISaleTaxModifier mod : siblingMods) {
            // The modifier itself and voided siblings are excluded from the count.
            if (mod.getAuthorityId().equals(argTaxMod.getAuthorityId())
                    && !mod.equals(argTaxMod)) {
                if (!mod.getVoid()) {
                    siblingModsFromSameAuth.add(mod);
                }
            }
        }
        return siblingModsFromSameAuth;
    }

    protected Set<TaxAuthorityEntry>
            getTaxAuthoritySet(Map<Integer, List<ISaleTaxModifier>> argMap) {
        Set<TaxAuthorityEntry> authoritySet = new HashSet<TaxAuthorityEntry>();
        Set<String> includedAuthorityIds = new HashSet<String>();

        for (Integer key : argMap.keySet()) {
            List<ISaleTaxModifier> modList = argMap.get(key);
            if (modList != null) {
                for (ISaleTaxModifier mod : modList) {
                    if (mod != null && !mod.getVoid() && !mod.getParentLine().getVoid()) {
                        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(),
                                mod.getTaxLocationId(), mod.getTaxRuleSequence());
                        TaxAuthorityEntry newEntry = new TaxAuthorityEntry(mod,
                                tgr.getTaxAuthority());

                        String authorityId = newEntry.getAuthority().getTaxAuthorityId();
                        // The first modifier seen for an authority id creates the entry. Later
                        // ones are appended, which also adds their rate to the entry's total rate.
                        if (!includedAuthorityIds.contains(authorityId)) {
                            includedAuthorityIds.add(authorityId);
                            authoritySet.add(newEntry);
                        } else {
                            getAuthority(authorityId, authoritySet).addTaxMod(mod);
                        }

                    }

                }
            }
        }

        return authoritySet;
    }

    /**
     * Get the highest rate authority that should get the remaining tax, when there is some tax left
     * over after splitting between authorities, due to rounding.
     */
    protected TaxAuthorityEntry
            getTaxAuthorityToReceiveRemainingTax(Set<TaxAuthorityEntry> argAuthoritySet) {
        return getHighestTaxRateAuthority(argAuthoritySet);
    }

    /**
     * @return The total (clean) cost of all the line items involved in the tax authority.
     */
    protected BigDecimal getTotalForAuthoritysLines(TaxAuthorityEntry argTaxAuthority) {
        Set<ISaleReturnLineItem> authoritysLines = getAuthoritysLines(argTaxAuthority);
        BigDecimal total = BigDecimal.ZERO;

        for (ISaleReturnLineItem line : authoritysLines) {
            if (!line.getVoid()) {
                total = total.add(getExtendedAmount(line).abs());
            }
        }
        return total;
    }

    /**
     * Calculates the total tax rate for the specified tax modifier, multiplied by the parent line
     * item quantity.
     *
     * @return the total tax rate for the specified tax modifier
     */
    protected BigDecimal getTotalTaxRateForTaxModifier(ISaleTaxModifier argTaxMod) {
        BigDecimal modTaxRate = _taxHelper.getTotalTaxPercentForTaxModifier(argTaxMod);
        BigDecimal qty = argTaxMod.getParentLine().getQuantity();
        // The rate is weighted by quantity. For example, a 5 percent rate on a quantity of 3 gives
        // 15, so larger lines draw a larger share across authorities.
        return modTaxRate.multiply(qty);
    }

    /**
     * Splits the tax portion of the tax authority between its tax modifiers, based upon the
     * extended amounts of their parent line items.
     *
     * @param argTaxAuthority The tax Authority to process
     */
    protected void splitAuthorityPortionBetweenMods(TaxAuthorityEntry argTaxAuthority) {
        BigDecimal totalTax = argTaxAuthority.getTaxPortion();
        BigDecimal totalForAuthoritysLines = getTotalForAuthoritysLines(argTaxAuthority);

        // Modifiers are only updated when both values are non-zero or the tax is zero. A non-zero
        // tax over lines totaling zero leaves the modifiers untouched.
        if (!NumberUtils.isZero(totalTax) && !NumberUtils.isZero(totalForAuthoritysLines)) {
            BigDecimal totalTaxPortion = BigDecimal.ZERO;

            // Share tax between all of the mods.
            ISaleTaxModifier last = null;
            for (ISaleTaxModifier taxMod : argTaxAuthority.getTaxMods()) {
                if (!taxMod.getVoid()) {
                    last = taxMod;
                    BigDecimal modPctOfTax = getModsPctOfTax(taxMod, totalForAuthoritysLines);
                    // Each portion is rounded as the authority rounds; the rounding left over is
                    // made up below, so that the lines' taxes add up to the amount entered.
                    BigDecimal modTaxPortion =
                            _taxHelper.roundTaxAmount(argTaxAuthority.getAuthority(), modPctOfTax.multiply(totalTax));
                    totalTaxPortion = totalTaxPortion.add(modTaxPortion);
                    updateTaxModTax(taxMod, modTaxPortion);
                }

            }

            // add the remaining left over tax to the last tax mod.
            BigDecimal leftOverTax = totalTax.subtract(totalTaxPortion);
            // The remainder goes to the last non-void modifier, so the modifiers sum exactly to
            // the authority's portion.
            if (last != null && !NumberUtils.isZero(leftOverTax)) {
                updateTaxModTax(last, (last.getParentLine().getReturn()
                        ? last.getTaxAmount().negate() : last.getTaxAmount()).add(leftOverTax));
            }

        } else {
            if (NumberUtils.isZero(totalTax)) {
                // A zero portion is written to every modifier of the authority, voided ones
                // included.
                for (ISaleTaxModifier saleTaxMod : argTaxAuthority.getTaxMods()) {
                    updateTaxModTax(saleTaxMod, BigDecimal.ZERO);
                }
            }
        }
    }

    /**
     * Splits the entered amount between each of the tax authorities found in the tax group.
     *
     * @param argNewTaxAmt   New tax amount for the order.
     * @param argAuthorities Entries which hold onto information about the taxation.
     */
    protected void
            splitTaxBetweenAuthorities(BigDecimal argNewTaxAmt,
                    Set<TaxAuthorityEntry> argAuthorities) {
        BigDecimal totalTaxRate = BigDecimal.ZERO;
        BigDecimal totalTaxGiven = BigDecimal.ZERO;

        // find the total tax rate.
        for (TaxAuthorityEntry taxAuthority : argAuthorities) {
            totalTaxRate = totalTaxRate.add(taxAuthority.getTotalTaxRate());
        }

        // The split is weighted by rate. When every rate is zero, the amount is split evenly
        // between authorities instead.
        if (!NumberUtils.isZero(totalTaxRate)) {
            // Calculate percentages for each authority based on the total tax.
            for (TaxAuthorityEntry taxAuthority : argAuthorities) {
                BigDecimal taxRate = taxAuthority.getTotalTaxRate();
                BigDecimal percentOfTotalTaxRate =
                        taxRate.divide(totalTaxRate, 10, RoundingMode.HALF_EVEN);
                // For example, an amount of 10 with rates 6 and 2 gives 0.75 and 0.25, so 7.50 and
                // 2.50 before rounding.
                BigDecimal taxPortion = argNewTaxAmt.multiply(percentOfTotalTaxRate);
                taxPortion =
                        _taxHelper.roundTaxAmount(taxAuthority.getAuthority(), taxPortion);
                totalTaxGiven = totalTaxGiven.add(taxPortion);
                taxAuthority.setTaxPortion(taxPortion);
            }
        } else {
            // Split based upon number of authorities
            BigDecimal percentOfTotal = BigDecimal.ONE.divide(BigDecimal.valueOf(
                    argAuthorities.size()), 10, RoundingMode.HALF_EVEN);
            for (TaxAuthorityEntry taxAuthority : argAuthorities) {
                BigDecimal taxPortion = argNewTaxAmt.multiply(percentOfTotal);
                taxPortion =
                        _taxHelper.roundTaxAmount(taxAuthority.getAuthority(), taxPortion);
                totalTaxGiven = totalTaxGiven.add(taxPortion);
                taxAuthority.setTaxPortion(taxPortion);
            }
        }

        // The rounding remainder goes to the highest-rate authority, so the portions sum exactly
        // to argNewTaxAmt.
        BigDecimal leftOverTax = argNewTaxAmt.subtract(totalTaxGiven);
        if (!NumberUtils.isZero(leftOverTax)) {
            TaxAuthorityEntry selectedTaxAuth = getTaxAuthorityToReceiveRemainingTax(argAuthorities);
            selectedTaxAuth.setTaxPortion(selectedTaxAuth.getTaxPortion().add(leftOverTax));
        }
    }

    protected void updateTaxModTax(ISaleTaxModifier argTaxMod, BigDecimal argNewTaxAmt) {

        IReasonCode reason = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        String comment = getScopedValue(ValueKeys.ENTERED_COMMENT);
        argTaxMod.setTaxOverride(true);
        // Return lines store the override and tax amounts negated.
        argTaxMod.setTaxOverrideAmount(
                argTaxMod.getParentLine().getReturn() ? argNewTaxAmt.negate() : argNewTaxAmt);
        argTaxMod.setTaxAmount(
                argTaxMod.getParentLine().getReturn() ? argNewTaxAmt.negate() : argNewTaxAmt);

        // Modifier could still get tax exempt after the call to calculate taxes for the sale.
        // If so, the tax exemption details need to be cleared if tax is to be modified.
        argTaxMod.setTaxExemptAmount(null);
        argTaxMod.setTaxExemptionId(null);
        argTaxMod.setTaxOverrideBracket(null);
        // an override percentage would win over the amount (SalesTaxStrategy.calculateOverrideAmt)
        argTaxMod.setTaxOverridePercentage(null);

        if (reason != null) {
            argTaxMod.setTaxOverrideReasonCode(reason.getReasonCode());
        }

        // An empty comment keeps any existing override comment.
        if (!StringUtils.isEmpty(comment)) {
            argTaxMod.setTaxOverrideComment(comment);
        }
    }

    /**
     * Class used to bind Tax authorities to their total tax rate and the sale tax modifiers that
     * they claim tax over.
     */
    private class TaxAuthorityEntry {
        /**
         * Entries are equal and hash by tax authority id only, so the set in getTaxAuthoritySet
         * holds one entry per authority.
         */
        private final TaxAuthority authority;
        private final List<ISaleTaxModifier> taxMods = new ArrayList<ISaleTaxModifier>();
        private BigDecimal totalTaxRate;
        private BigDecimal taxPortion;

        public TaxAuthorityEntry(ISaleTaxModifier argTaxMod, TaxAuthority argTaxAuthority) {
            taxMods.add(argTaxMod);
            totalTaxRate = getTotalTaxRateForTaxModifier(argTaxMod);
            taxPortion = BigDecimal.ZERO;
            authority = argTaxAuthority;
        }

        public void addTaxMod(ISaleTaxModifier argTaxMod) {
            // Modifiers from a different authority are ignored without error.
            if (argTaxMod.getAuthorityId().equals(authority.getTaxAuthorityId())) {
                totalTaxRate = totalTaxRate.add(getTotalTaxRateForTaxModifier(argTaxMod));
                taxMods.add(argTaxMod);
            }
        }

        @Override
        public boolean equals(Object argOther) {
            if (!(argOther instanceof TaxAuthorityEntry)) {
                return false;
            }

            if (StringUtils
                    .equals(((TaxAuthorityEntry) argOther).authority.getTaxAuthorityId(),
                            this.authority.getTaxAuthorityId())) {
                return true;
            }

            return false;
        }

        public TaxAuthority getAuthority() {
            return authority;
        }

        public List<ISaleTaxModifier> getTaxMods() {
            return taxMods;
        }

        public BigDecimal getTaxPortion() {
            return taxPortion;
        }

        public BigDecimal getTotalTaxRate() {
            return totalTaxRate;
        }

        @Override
        public int hashCode() {
            // Uses the same id as equals, so entries that are equal also hash alike.
            return authority.getTaxAuthorityId().hashCode();
        }

        public void setTaxPortion(BigDecimal argTaxPortion) {
            taxPortion = argTaxPortion;
        }
    }

}
