package dtv.pos.register.tax.op;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.tax.TaxRateRuleHelper;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Changes tax modifiers when a tax group is selected.
 * 
 */
public class ChangeTaxModifiersOp extends Operation {
    @Inject
    private ITaxHelper _taxHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // With a current sale line only that line changes; otherwise every eligible line of the
        // transaction gets the selected group.
        ISaleReturnLineItem item = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // isOperationApplicable returns true only when a selected group is in scope, so group is
        // used unchecked.
        TaxGroup group = (TaxGroup) _transactionScope.getValue(ValueKeys.SELECTED_TAX_GROUP);
        TaxLocation taxLocation =
                _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        List<TaxGroupRule> gRules = _taxHelper.getGroupRules(group.getTaxGroupId(), taxLocation);
        // Only group rules with a rate rule in effect on the transaction date yield target
        // modifiers, one each, in list order.
        List<TaxGroupRule> filteredGroupRules = filterGroupRules(gRules);
        if (item != null) {
            modifyTaxModifiers(item, filteredGroupRules, group);

        } else {
            boolean applyToVerifiedReturns = ConfigurationMgr.allowVerifiedReturnChanges();
            List<ISaleReturnLineItem> lineItems = _transactionScope.getTransaction()
                    .getLineItems(ISaleReturnLineItem.class);
            for (ISaleReturnLineItem it : lineItems) {
                if (isLineEliglible(applyToVerifiedReturns, it)) {
                    modifyTaxModifiers(it, filteredGroupRules, group);
                }
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Determines if the operation should be applied based on whether a tax group has been
     * selected.
     * 
     */
    @Override
    public boolean isOperationApplicable() {
        boolean hasSelectedTaxGroup = _transactionScope.getValue(ValueKeys.SELECTED_TAX_GROUP) != null;
        return super.isOperationApplicable() && hasSelectedTaxGroup;
    }

    /**
     * Filters the rule groups based on the current transaction date and time.
     * 
     * @param argRules a collection of TaxGroupRule objects
     * 
     * @return a collection of TaxGroupRule objects
     */
    protected List<TaxGroupRule> filterGroupRules(List<TaxGroupRule> argRules) {
        List<TaxGroupRule> filterGroupRules = new ArrayList<>();
        for (TaxGroupRule groupRule : argRules) {
            List<TaxRateRule> rateRules = groupRule.getTaxRateRules();
            if (rateRules != null) {
                for (TaxRateRule rateRule : rateRules) {
                    if (TaxRateRuleHelper.doesTaxRuleApply(rateRule, _transDateProvider.getDateTime())) {
                        // add a group rule that applies, we don't need
                        // more than one
                        filterGroupRules.add(groupRule);
                        break;
                    }
                }
            }
        }
        return filterGroupRules;
    }

    /**
     * Creates a tax modifier instance from a destination tax group rule, for all of the rules in
     * the list.
     * 
     * @param argRules a collection of TaxGroupRule objects
     * 
     * @return a collection of SaleTaxModifier objects
     */
    protected List<ISaleTaxModifier> getTargetTaxModifiers(List<TaxGroupRule> argRules) {
        List<ISaleTaxModifier> target = new ArrayList<>();
        for (TaxGroupRule groupRule : argRules) {
            ISaleTaxModifier taxModifier = _taxHelper.createSaleTaxModifierFromGroupRule(groupRule);
            target.add(taxModifier);
        }
        return target;
    } 

    /**
     * Determines which tax rate rule applies for the tax modifier tax rule sequence and utilizes
     * its tax percentage to return to the caller.
     * 
     * @param argNewMod an ISaleTaxModifier reference
     * 
     * @return BigDecimal
     */
    protected BigDecimal getTargetTaxPercentage(ISaleTaxModifier argNewMod) {
        // The rate rule is matched by the modifier's own rule sequence; with no match the
        // percentage falls back to zero, which then becomes the override percentage.
        int taxRuleSequence = argNewMod.getTaxRuleSequence();
        TaxRateRule selectedRule = null;
        TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(argNewMod.getTaxGroupId(), argNewMod.getTaxLocationId(), argNewMod.getTaxRuleSequence());
        for (TaxRateRule rateRule : taxGroupRule.getTaxRateRules()) {
            if (rateRule.getTaxRuleSequence() == taxRuleSequence) {
                selectedRule = rateRule;
                break;
            }
        }

        return selectedRule == null ? BigDecimal.ZERO : selectedRule.getPercent();
    }

    /**
     * Checks if the line item is eligible for a tax change based on the void and returns status
     * and the system configuration setting to allow changing verified returns or not.
     * 
     * @param applyToVerifiedReturns whether verified returns may be changed
     * @param line a reference to an ISaleReturnLineItem
     * 
     * @return boolean
     */
    protected boolean isLineEliglible(boolean applyToVerifiedReturns, ISaleReturnLineItem line) {
        // Voided lines never change; verified returns change only when configuration allows it.
        if (line.getVoid()) {
            return false;
        } else if (!applyToVerifiedReturns && line.getReturn()
                && ReturnType.VERIFIED.matches(line.getReturnTypeCode())) {
            // Do not allow verified returns to be changed...
            return false;
        }
        return true;
    }

    /**
     * Overrides to include additional information when overriding taxes on a ISaleTaxModifier.
     * 
     * @param argMod a reference to the ISaleTaxModifier to be overridden
     * 
     */
    protected void manageTaxModifier(ISaleTaxModifier argMod) {
        IReasonCode reasonCode = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Reason code and comment are written only when present, so earlier override values stay
        // otherwise.
        if (reasonCode != null) {
            argMod.setTaxOverrideReasonCode(reasonCode.getReasonCode());
        }
        String comment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
        if (!StringUtils.isEmpty(comment)) {
            argMod.setTaxOverrideComment(comment);
        }
    }

    /**
     * Updates the list of ISaleTaxModifier objects with new objects when the target taxGroupId does
     * not match the current one. If the targetTaxGroupId matches the originalTaxGroupId of the
     * existing modifiers, then the existing modifiers are actually updated. The target taxGroupId
     * is applied to all of the altered modiifiers. If the tax rules for the current and target
     * groups are not of the same length, the last modifier in the current list will be used to seed
     * other values to be applied to the new rules that don't yet have corresponding modifiers.
     * 
     * @param argItem an ISaleReturnLineItem
     * @param argRules a collection of TaxGroupRule objects
     * @param argTargetTaxGroup the taxGroup to be applied to the target modifiers
     */
    protected void modifyTaxModifiers(ISaleReturnLineItem argItem, List<TaxGroupRule> argRules,
            TaxGroup argTargetTaxGroup) {
        List<ISaleTaxModifier> currentTaxModifiers = argItem.getTaxModifiers();
        List<ISaleTaxModifier> targetTaxModifiers = getTargetTaxModifiers(argRules);
        // Group ids compare ignoring case. A line already in the target group only gets reason and
        // comment on its non-voided modifiers. Otherwise the first modifier's original group
        // decides: returning to it reverts, any other group sets up a change.
        if (!argItem.getTaxGroupId().equalsIgnoreCase(argTargetTaxGroup.getTaxGroupId())) {
            // With no modifiers the original id stays empty, so the switch is treated as a new
            // change.
            String originalTaxGroupId = "";
            if (currentTaxModifiers.size() > 0) {
                originalTaxGroupId = currentTaxModifiers.get(0).getOrigTaxGroupId();
            }
            if (!argTargetTaxGroup.getTaxGroupId().equalsIgnoreCase(originalTaxGroupId)) {
                setupChange(argItem, argTargetTaxGroup, currentTaxModifiers, targetTaxModifiers);
            } else {
                revertChange(argItem, argTargetTaxGroup, currentTaxModifiers, targetTaxModifiers);
            }
        } else {
            for (ISaleTaxModifier taxMod : currentTaxModifiers) {
                if (!taxMod.getVoid()) {
                    manageTaxModifier(taxMod);
                }
            }
        }
    }

    /**
     * Restores the tax modifiers to the original state prior to one or more adjustments having been
     * applied to them.
     * 
     * @param argItem
     * @param argTargetTaxGroup
     * @param argCurrentTaxModifiers
     * @param argTargetTaxModifiers
     */
    protected void revertChange(ISaleReturnLineItem argItem, TaxGroup argTargetTaxGroup,
            List<ISaleTaxModifier> argCurrentTaxModifiers, List<ISaleTaxModifier> argTargetTaxModifiers) {
        // Target percentages are applied first; then every non-voided modifier, including newly
        // added ones, has its original group and override fields cleared.
        setupChange(argItem, argTargetTaxGroup, argCurrentTaxModifiers, argTargetTaxModifiers);
        for (ISaleTaxModifier taxMod : argItem.getTaxModifiers()) {
            if (!taxMod.getVoid()) {
                taxMod.setOrigTaxGroupId(null);
                taxMod.setTaxOverride(false);
                taxMod.setTaxOverrideAmount(null);
                taxMod.setTaxOverridePercentage(null);
                taxMod.setOrigTaxableAmount(null);
            }
        }

    }

    /**
     * Applies a new tax group id to a set of tax modifiers on an item. Creates new tax modifiers if
     * the target group rules outnumber the existing modifiers. Void modifiers if the new group
     * rules are fewer than the modifiers.
     * 
     * @param argItem
     * @param argTargetTaxGroup
     * @param currentTaxModifiers
     * @param targetTaxModifiers
     */
    @SuppressWarnings("deprecation")
    protected void setupChange(ISaleReturnLineItem argItem, TaxGroup argTargetTaxGroup,
            List<ISaleTaxModifier> currentTaxModifiers, List<ISaleTaxModifier> targetTaxModifiers) {
        ISaleTaxModifier lastModified = null;
        ISaleTaxModifier current = null;
        ISaleTaxModifier newMod = null;
        // idx outlives the loop and ends at the smaller list size: 3 current and 2 target rules
        // leave idx 2, so one current modifier is voided; 1 current and 3 target add two new
        // modifiers.
        int idx = 0;
        for (idx = 0; idx < currentTaxModifiers.size(); idx++) {
            current = currentTaxModifiers.get(idx);
            if (idx >= targetTaxModifiers.size()) {
                // Break out of looping and deal with what's left over.
                break;
            }
            newMod = targetTaxModifiers.get(idx);
            BigDecimal destinationPct = getTargetTaxPercentage(newMod);
            // Modifiers whose percentage already matches stay untouched and do not become
            // lastModified.
            if (current.getTaxPercentage().compareTo(destinationPct) != 0) {
                current.setTaxOverride(true);
                current.setTaxOverridePercentage(destinationPct);
                // Original group and taxable amount are captured only on the first change, so a
                // later revert returns to the true original.
                if (StringUtils.isEmpty(current.getOrigTaxGroupId())) {
                    current.setOrigTaxableAmount(current.getTaxableAmount());
                    current.setOrigTaxGroupId(current.getTaxGroupId());
                }
                // Changed modifiers take the line item's tax group id.
                current.setTaxGroupId(argItem.getTaxGroupId());
                manageTaxModifier(current);
                lastModified = current;
            }

        }

        // Extra modifiers are voided rather than removed, and keep their original group and
        // taxable amount for a later revert.
        for (int x = idx; x < currentTaxModifiers.size(); x++) { // Changing to fewer rules
            current = currentTaxModifiers.get(x);
            if (StringUtils.isEmpty(current.getOrigTaxGroupId())) {
                current.setOrigTaxableAmount(current.getTaxableAmount());
                current.setOrigTaxGroupId(current.getTaxGroupId());
            }
            current.setTaxGroupId(argItem.getTaxGroupId());
            current.setVoid(true);
        }
        if (lastModified == null && !currentTaxModifiers.isEmpty()) {
            lastModified = currentTaxModifiers.get(currentTaxModifiers.size() - 1);
        }
        for (int x = idx; x < targetTaxModifiers.size(); x++) { // Changing to more rules
            current = targetTaxModifiers.get(x);
            BigDecimal destinationPct = getTargetTaxPercentage(current);
            // New modifiers get the target percentage as both their percentage and override
            // percentage.
            current.setTaxOverride(true);
            current.setTaxPercentage(destinationPct);
            current.setTaxOverridePercentage(destinationPct);

            if (StringUtils.isEmpty(current.getOrigTaxGroupId())) {
                // New modifiers inherit the original group id of the last changed (or else last
                // existing) modifier and its current taxable amount, or the line's group id.
                if (lastModified == null) {
                    current.setOrigTaxGroupId(argItem.getTaxGroupId());
                } else {
                    current.setOrigTaxGroupId(StringUtils.isEmpty(lastModified.getOrigTaxGroupId())
                            ? lastModified.getTaxGroupId() : lastModified.getOrigTaxGroupId());
                    current.setOrigTaxableAmount(lastModified.getTaxableAmount());
                }
            }
            manageTaxModifier(current);
            argItem.addSaleTaxModifier(current);
        }

    }
}
