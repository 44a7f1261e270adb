package dtv.pos.register.tax;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Operation that will change the tax percentage on a line item or transaction based on the scoped value.
 */
public class ChangeTaxPercentOp extends AbstractChangeTaxOp {

    @Inject private ITaxHelper _taxHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Not applicable unless a percent was entered, which also keeps the unboxing in changeTax
        // from seeing null.
        BigDecimal taxPercent = (BigDecimal) getScopedValue(ValueKeys.ENTERED_TAX_PERCENT);
        return super.isOperationApplicable() && taxPercent != null;
    }

    /**
     * Changes the tax percentage on a single tax line item.
     * @param argTaxLineItem The tax line item needing a change.
     */
    @Override
    protected void changeTax(ITaxLineItem argTaxLineItem) {
        BigDecimal taxPercent = (BigDecimal) getScopedValue(ValueKeys.ENTERED_TAX_PERCENT);
        argTaxLineItem.setTaxOverride(true);
        argTaxLineItem.setTaxOverridePercentage(taxPercent);
        // if there is a reason code set, apply it.
        if (getTaxChangeReason() != null) {
            argTaxLineItem.setTaxOverrideReasonCode(getTaxChangeReason().getReasonCode());
        }
    }

    /**
     * Override an entire sale line and split the manually entered tax percent into the multiple tax modifiers based on their relative contribution to the entire line tax.
     * <p>
     * Can handle partial, full, and multiple partial taxes applied to an item.
     *
     * @param argMap The map of sale tax modifiers to change.
     */
    @Override
    protected void changeTax(Map<Integer, List<ISaleTaxModifier>> argMap) {
        // Each map entry holds the modifiers of one sale line, and that parent line is read from
        // the first modifier.
        Set<Integer> keys = argMap.keySet();
        if (keys == null || keys.isEmpty()) {
            return;
        }
        // The sign is dropped, so an entered -8 is applied as 8.
        BigDecimal newTaxPercent = ((BigDecimal) getScopedValue(ValueKeys.ENTERED_TAX_PERCENT)).abs();
        for (Integer key : keys) {
            List<ISaleTaxModifier> mods = argMap.get(key);
            if (mods == null || mods.isEmpty()) {
                continue;
            }
            ISaleReturnLineItem lineItem = mods.get(0).getParentLine();
            // If the line is void, we have no business here
            if (lineItem.getVoid()) {
                continue;
            }
            // The sum of the active modifiers' current percents is the base that shares are
            // weighted against.
            BigDecimal totalLineTaxPercent = BigDecimal.ZERO;
            for (ISaleTaxModifier mod : mods) {
                if (!mod.getVoid()) {
                    totalLineTaxPercent = totalLineTaxPercent.add(_taxHelper.getTotalTaxPercentForTaxModifier(mod));
                }
            }
            // throw this away once we are finished. This will be used to sum all the types together and check the difference against what was needed.
            BigDecimal usedPercent = BigDecimal.ZERO;

            ISaleTaxModifier lastMod = null;
            for (ISaleTaxModifier mod : mods) {
                if (mod.getVoid()) {
                    continue;
                }
                // Set the last so we have something to place in case of leftovers
                lastMod = mod;
                BigDecimal modTaxPercent = _taxHelper.getTotalTaxPercentForTaxModifier(mod);
                BigDecimal currentModTaxPercent = BigDecimal.ZERO;

                // defend this calculation since it involves division, only change if the total line tax is not zero.
                if (!NumberUtils.isZero(totalLineTaxPercent)) {
                    // Example: entered 10 with modifiers at 6 and 2 (total 8) gives 10×6/8 = 7.5
                    // and 10×2/8 = 2.5. The 10-digit scale can leave a remainder, and a zero total
                    // leaves every share at zero so the whole entry becomes leftover.
                    currentModTaxPercent = newTaxPercent.multiply(modTaxPercent).divide(totalLineTaxPercent, 10, ROUNDING_MODE);
                }
                usedPercent = usedPercent.add(currentModTaxPercent);
                modifySaleTaxModifier(mod, currentModTaxPercent);
            }
            BigDecimal leftoverPercent = newTaxPercent.subtract(usedPercent);

            // Apply any leftover percentage, or a zero tax percentage, to the last active modifier.
            if (lastMod != null && (!NumberUtils.isZero(leftoverPercent) || NumberUtils.isZeroOrNull(newTaxPercent))) {
                lastMod.setTaxOverride(true);
                lastMod.setOrigTaxableAmount(lastMod.getTaxableAmount());
                lastMod.setOrigTaxGroupId(lastMod.getTaxGroupId());
                if (getTaxChangeReason() != null) {
                    lastMod.setTaxOverrideReasonCode(getTaxChangeReason().getReasonCode());
                }
                if (!StringUtils.isEmpty(getTaxChangeComment())) {
                    lastMod.setTaxOverrideComment(getTaxChangeComment());
                }
                // The leftover is added to the share already set on this modifier in the loop
                // above.
                modifySaleTaxModifier(lastMod, leftoverPercent.add(lastMod.getTaxOverridePercentage()));
            }
        }
    }

    /**
     * Method accepting the modifier and a new percentage to apply to the tax modifier.
     * @param argMod The tax modifier getting the new tax percentage
     * @param argNewTaxPercent The new tax percentage
     */
    protected void modifySaleTaxModifier(ISaleTaxModifier argMod, BigDecimal argNewTaxPercent) {
        // Void modifiers are left untouched. The exempt amount, exemption id and bracket are
        // cleared so only the override percent applies, and the comment is copied only together
        // with a reason code.
        if (!argMod.getVoid()) {
            argMod.setTaxOverride(true);
            argMod.setTaxOverridePercentage(argNewTaxPercent);
            argMod.setTaxExemptAmount(null);
            argMod.setTaxExemptionId(null);
            argMod.setTaxOverrideBracket(null);
            argMod.setOrigTaxableAmount(argMod.getTaxableAmount());
            argMod.setOrigTaxGroupId(argMod.getTaxGroupId());
            if (getTaxChangeReason() != null) {
                argMod.setTaxOverrideReasonCode(getTaxChangeReason().getReasonCode());
                argMod.setTaxOverrideComment(getTaxChangeComment());
            }
        }
    }
}
