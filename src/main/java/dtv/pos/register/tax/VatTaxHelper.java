package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Helper class for assisting in the processing of VAT taxes.
 *
 */
public class VatTaxHelper {

    @Inject
    private ITaxHelper _taxHelper;

    /**
     * Defaults: taxed vouchers use the original transaction's tax percentage and account credits
     * do not. Both can be changed through the setters.
     */
    private boolean _taxedVoucherUseOriginalTaxPercentage = true;

    private boolean _accountCreditUseOriginalTaxPercentage = false;

    /**
     * Checks if the items taxes should be relinked.
     *
     * @param argOrigSaleLine
     *            the original order sale line item
     * @param argNewSaleLine
     *            the new pickup sale line item
     */
    public void evaluateItemTaxesForVatOnPickup(ISaleReturnLineItem argOrigSaleLine, ISaleReturnLineItem argNewSaleLine) {
        // An empty modifier list counts as all VAT here, so a line with no taxes still reaches the
        // relink step.
        boolean allVatTaxes = hasVatTaxesOnly(argNewSaleLine);
        if (allVatTaxes) {
            IPosTransaction currentTrans = argNewSaleLine.getParentTransaction();
            String taxGroupId = argNewSaleLine.getTaxGroupId();
            if (taxGroupId != null) {
                TaxLocation taxLocation = _taxHelper.getTaxLocationByRetailLocation(currentTrans.getRetailLocationId());
                List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(taxGroupId, taxLocation);
                if (!taxGroupRules.isEmpty()) {
                    // Relinking is skipped if any modifier carries an override. It is also skipped
                    // if any modifier's group rule still yields rate rules for the new line's
                    // amount and transaction date. The modifiers are rebuilt from the current
                    // group rules only when none of them does.
                    for (ISaleTaxModifier taxMod : argNewSaleLine.getTaxModifiers()) {
                        if (taxMod.getTaxOverride()) {
                            //maintain tax override
                            return;
                        }
                        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(taxMod.getTaxGroupId(), taxMod.getTaxLocationId(), taxMod.getTaxRuleSequence());
                        List<ITaxRuleDTO> rates = _taxHelper.getRateRules(tgr, argNewSaleLine.getExtendedAmount(), () -> currentTrans.getTransactionDate());
                        if (rates != null && rates.size() > 0) {
                            return;
                        }
                    }
                    // Clearing first keeps the old modifiers from sitting beside the newly created
                    // ones.
                    argNewSaleLine.getTaxModifiers().clear();
                    _taxHelper.createSaleTaxModifiers(argNewSaleLine, taxGroupRules);
                }
            }
        }
    }

    /**
     * Getter for the "account credit use original tax percentage" indicator
     *
     * @return <code>true</code> if the account credit should use the original
     *         transaction tax percentage
     */
    public boolean getAccountCreditUseOriginalTaxPercentage() {
        return _accountCreditUseOriginalTaxPercentage;
    }

    /**
     * Getter for the "taxed voucher use original tax percentage" indicator
     *
     * @return <code>true</code> if the taxed voucher should use the original
     *         transaction tax percentage
     */
    public boolean getTaxedVoucherUseOriginalTaxPercentage() {
        return _taxedVoucherUseOriginalTaxPercentage;
    }

    /**
     * Checks every tax on a sale line to see if they are all VAT.
     *
     * @param argSaleLine
     * @return <code>true</code> if a sale line's taxes are all of the VAT tax
     *         type, otherwise <code>false</code> if even one is not
     */
    public boolean hasVatTaxesOnly(ISaleReturnLineItem argSaleLine) {
        // A modifier whose group rule cannot be found compares null against the VAT name and fails
        // the match. An empty list matches.
        return argSaleLine.getTaxModifiers().stream().allMatch(m -> TaxType.VAT.getName().equals((getTaxGroupRule(m) != null) ? getTaxGroupRule(m).getTaxTypeCode() : null));
    }

    /**
     * Checks if an item has the same taxation as it did before.
     *
     * @param argTransaction
     *            the current running transaction
     * @param argItem
     *            item to check
     * @param argOriginalTaxPercent
     *            original tax percent
     * @return <code>true</code> if the item has the same taxation as before,
     *         otherwise <code>false</code>
     */
    public boolean isSameTaxation(IPosTransaction argTransaction, IItem argItem, BigDecimal argOriginalTaxPercent) {
        TaxLocation taxLocation = _taxHelper.getTaxLocationByRetailLocation(argTransaction.getRetailLocationId());
        BigDecimal totalCurrentTaxPercent = BigDecimal.ZERO;
        // Sums the percents of every rate rule in the item's group rules at this location that
        // applies to both the transaction subtotal and its begin time.
        for (TaxGroupRule taxGrupRule : _taxHelper.getGroupRules(argItem.getOptions().getTaxGroupId(), taxLocation)) {
            BigDecimal groupRuleRate = BigDecimal.ZERO;
            for (TaxRateRule rateRule : taxGrupRule.getTaxRateRules()) {
                if (TaxRateRuleHelper.doesTaxRuleApply(rateRule, NumberUtils.nonNull(argTransaction.getSubtotal()))
                        && (TaxRateRuleHelper.doesTaxRuleApply(rateRule, argTransaction.getBeginDateTimestamp()))) {
                    // A PART breakpoint rule replaces the group's rate instead of adding to it.
                    // This happens only when its percent is at least the rate gathered so far for
                    // its own group. Example: two groups at 0.10 and 0.05 with non-PART rules
                    // give 0.15.
                    if (TaxBreakPointType.PART.toString().equals(rateRule.getBreakPointTypeCode())
                            && NumberUtils.isGreaterThanOrEqual(rateRule.getPercent(), groupRuleRate)) {
                        groupRuleRate = rateRule.getPercent();
                    } else {
                        groupRuleRate = NumberUtils.add(groupRuleRate, rateRule.getPercent());
                    }
                }
            }
            totalCurrentTaxPercent = NumberUtils.add(totalCurrentTaxPercent, groupRuleRate);
        }
        return NumberUtils.equivalent(totalCurrentTaxPercent, argOriginalTaxPercent);
    }

    /**
     * Sets the "account credit use original tax percent" indicator.
     *
     * @param argAccountCreditUseOriginalTaxPercentage
     *            the indicator value
     */
    public void setAccountCreditUseOriginalTaxPercentage(boolean argAccountCreditUseOriginalTaxPercentage) {
        _accountCreditUseOriginalTaxPercentage = argAccountCreditUseOriginalTaxPercentage;
    }

    /**
     * Sets the <i>taxed-voucher-use-original-tax-percent</i> indicator.
     *
     * @param argTaxedVoucherUseOriginalTaxPercentage
     *            the indicator value
     */
    public void setTaxedVoucherUseOriginalTaxPercentage(boolean argTaxedVoucherUseOriginalTaxPercentage) {
        _taxedVoucherUseOriginalTaxPercentage = argTaxedVoucherUseOriginalTaxPercentage;
    }

    protected TaxGroupRule getTaxGroupRule(ISaleTaxModifier argMod) {
        return _taxHelper.getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(), argMod.getTaxRuleSequence());
    }
}
