package dtv.pos.register.tax.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.register.tax.AbstractChangeTaxOp;
import dtv.pos.register.tax.TaxRateRuleHelper;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Changes the price of selected line item(s) when a new tax group is selected.
 * 
 */
public class ChangePriceByTaxChangeOp extends AbstractChangeTaxOp {
    /**
     * The note property set on the IRetailPriceModifier when it is created to separate changes from
     * the Change Price Operation and this operation. In this case the modifier reason code is set
     * to Prompt Price.
     * 
     */
    private static final String PRICE_MODIFIER_NOTE = "CHANGE_TAX_PERCENT";

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Determines if the operation should be applied based on the system configuration and whether
     * VAT items are involved.
     * 
     */
    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable = false;
        // With list selection, applicability depends on whether the selected group is VAT at this
        // retail location; otherwise a VAT item must be present and a percentage entered.
        if (_sysConfig.getTaxSelectTaxPercentFromList()) {
            isApplicable = _taxHelper.taxGroupIsVat((TaxGroup) _transactionScope
                            .getValue(ValueKeys.SELECTED_TAX_GROUP),
                    _stationState.getRetailLocationId());
        } else {
            isApplicable = isVatItemProcessed()
                    && getScopedValue(ValueKeys.ENTERED_TAX_PERCENT) != null;
        }
        return super.isOperationApplicable() && isApplicable;
    }

    /**
     * Does NOT change a tax line item. Required by the abstract class that defines the flow of the
     * operation. There should be no actions to perform on an ITaxLineItem, as this operation should
     * not create them.
     * 
     * @param argTaxLineItem
     * 
     * @throws ConfigException
     */
    @Override
    protected void changeTax(ITaxLineItem argTaxLineItem) throws ConfigException {
        // NOTE: do nothing in this implementation
    }

    /**
     * Changes the sale tax modifiers by applying a price change retail price modifier to the
     * original item. The Retail Price Modifier Reason Code is Prompt Price Change, and the value
     * will change the non-exempt price of the item to result in the entered tax percentage after
     * tax is applied. If some but not all modifiers on the item have been voided, then only
     * non-voided modifiers will be affected.
     * 
     * @param argMap a map of grouped SaleTaxModifiers
     * 
     * @throws ConfigException
     */
    @Override
    protected void changeTax(Map<Integer, List<ISaleTaxModifier>> argMap) throws ConfigException {
        Set<Integer> keys = argMap.keySet();
        if ((keys == null) || keys.isEmpty()) {
            return;
        }
        List<ISaleTaxModifier> mods = null;
        ISaleTaxModifier firstMod;
        for (Integer key : keys) {
            mods = argMap.get(key);
            if ((mods == null) || mods.isEmpty()) {
                continue;
            }
            // Each map entry is priced from its first non-voided modifier; entries with no such
            // modifier, or with a rule that is not price-inclusive, are skipped.
            firstMod = null;
            for (ISaleTaxModifier mod : mods) {
                if (!mod.getVoid()) {
                    firstMod = mod;
                    break;
                }
            }
            if (firstMod == null) {
                continue;
            }
            TaxGroupRule rule = _taxHelper.getTaxGroupRule(firstMod.getTaxGroupId(), firstMod.getTaxLocationId(), firstMod.getTaxRuleSequence());
            if (!_taxHelper.isPriceInclusive(rule)) {
                continue;
            }

            if (_sysConfig.getTaxSelectTaxPercentFromList()) {
                if (firstMod.getTaxGroupId().equalsIgnoreCase(getTargetGroupId())) {
                    continue;
                }
            }

            ISaleReturnLineItem parentItem = firstMod.getParentLine();

            /*
             * total the tax amount from all the sum of all ItemTaxModifiers
             */
            BigDecimal totalTaxAmount = BigDecimal.ZERO;
            BigDecimal taxAmountSingleItem = BigDecimal.ZERO;
            for (ISaleTaxModifier mod : mods) {
                if (!mod.getVoid()) {
                    // Per-unit tax is the modifier amount divided by the line quantity, e.g. 3.00
                    // over 2 units gives 1.50; a zero quantity throws ArithmeticException.
                    taxAmountSingleItem = mod.getTaxAmount().divide(mod.getParentLine()
                            .getQuantity(), ROUNDING_MODE);
                    totalTaxAmount = totalTaxAmount.add(taxAmountSingleItem);
                }
            }

            // For a price-inclusive rule, base unit price minus the summed per-unit tax is the net
            // price.
            BigDecimal currentUnitPrice = parentItem.getBaseUnitPrice();

            BigDecimal targetTaxRate = BigDecimal.ZERO;
            BigDecimal newTargetPrice = BigDecimal.ZERO;

            if (_sysConfig.getTaxSelectTaxPercentFromList()) {

                targetTaxRate = getTargetTaxRateFromList();
                // The list rate is the tax share of a gross price, so dividing net by one minus it
                // restores gross: 100 / (1 - 0.166667) = 120.000048.
                newTargetPrice = currentUnitPrice.subtract(totalTaxAmount).divide(
                        BigDecimal.ONE.subtract(targetTaxRate), 6, RoundingMode.HALF_UP);

            } else {
                // The entered percent is a fraction added to one. Each non-voided modifier rounds
                // with its authority's scale and mode and overwrites the result, so the last one
                // decides the final rounding: 99.995 at two places HALF_UP gives 100.00, times
                // 1.20 gives 120.00.
                BigDecimal taxableAmount = currentUnitPrice.subtract(totalTaxAmount);
                for (ISaleTaxModifier mod : parentItem.getTaxModifiers()) {
                    if (mod.getVoid()) {
                        continue;
                    }
                    targetTaxRate = getScopedValue(ValueKeys.ENTERED_TAX_PERCENT);
                    TaxGroupRule tgr =_taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());
                    TaxAuthority authority = tgr.getTaxAuthority();
                    RoundingMode mode = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
                    int scale = authority.getRoundingDigitsQuantity();
                    taxableAmount = taxableAmount.setScale(scale, mode);
                    newTargetPrice = taxableAmount.multiply(BigDecimal.ONE.add(targetTaxRate));
                    newTargetPrice = newTargetPrice.setScale(scale, mode);
                }

            }
            IRetailPriceModifier priceModifier = null;
            List<IRetailPriceModifier> currentMods = parentItem.getRetailPriceModifiers();
            // Reusing the modifier tagged with PRICE_MODIFIER_NOTE means repeated tax changes
            // update one price change rather than adding another.
            for (IRetailPriceModifier mod : currentMods) {
                String notes = mod.getNotes();
                if (!StringUtils.isEmpty(notes) && notes.equalsIgnoreCase(PRICE_MODIFIER_NOTE)) {
                    priceModifier = mod;
                    break;
                }
            }
            if (priceModifier == null) {
                priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
                priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
                priceModifier.setNotes(PRICE_MODIFIER_NOTE);
                parentItem.addRetailPriceModifier(priceModifier);
            } // Else assume another price change took place. Update the value.

            // The stored amount is the computed new unit price itself.
            priceModifier.setPriceChangeAmount(newTargetPrice);
        }
    }

    /**
     * Gets the changed taxGroupId from the transaction scope.
     * 
     * @return tax group Id
     */
    private String getTargetGroupId() {
        return ((TaxGroup) _transactionScope.getValue(ValueKeys.SELECTED_TAX_GROUP)).getTaxGroupId();
    }

    /**
     * Gets the selected tax group percentage from the tax rate list.
     * 
     * @return tax group percentage
     */
    private BigDecimal getTargetTaxRateFromList() {
        BigDecimal targetTaxRate = BigDecimal.ZERO;

        TaxLocation taxLocation =
                _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        List<TaxGroupRule> gRules = _taxHelper.getGroupRules(getTargetGroupId(), taxLocation);

        // Rates of every group rule in effect on the transaction date are summed before
        // conversion.
        for (TaxGroupRule rule : gRules) {
            for (TaxRateRule rateRule : rule.getTaxRateRules()) {
                if (TaxRateRuleHelper.doesTaxRuleApply(rateRule, _transDateProvider.getDateTime())) {
                    BigDecimal tempTaxRate = rateRule.getPercent();
                    targetTaxRate = targetTaxRate.add(tempTaxRate);
                }
            }
        }

        // Converts the summed rate r into the tax share of a gross price, r / (1 + r): 0.20 gives
        // 0.166667 at six places.
        return targetTaxRate.divide(BigDecimal.ONE.add(targetTaxRate), 6, RoundingMode.HALF_UP);
    }

    /**
     * Check to see if VAT tax item has been processed.
     * 
     * @return {@code true} if vat item is processed. Otherwise, {@code false}.
     */
    private boolean isVatItemProcessed() {
        // Check if VAT item is within the current line as a transaction line
        ISaleReturnLineItem sellItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A sale line in scope takes precedence; the transaction's item lines are checked only
        // when none is.
        if (sellItem != null) {
            return _taxHelper.isVATItem(sellItem);
        }

        // Check if VAT item is within the transaction as a transaction line
        if (_transactionScope.getTransaction() != null) {
            return _taxHelper.isVatItemProcessed(_transactionScope.getTransaction()
                    .getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class));
        }

        return false;
    }
}
