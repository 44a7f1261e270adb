package dtv.pos.register.tax;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;

import java.util.List;
import java.util.Map;

/**
 * Makes the chosen taxes exempt under the selected tax exemption: each tax modifier in scope gets
 * the exemption's id, so the tax calculation moves its tax into the exempt amount.
 */
public class ChangeTaxToExemptOp extends AbstractChangeTaxOp {

    /**
     * Records the reason of the change on the tax line; its amount follows from its now exempt
     * modifiers.
     *
     * @param argTaxLine the selected tax line
     */
    @Override
    protected void changeTax(ITaxLineItem argTaxLine) {
        if (getTaxChangeReason() != null) {
            argTaxLine.setTaxOverrideReasonCode(getTaxChangeReason().getReasonCode());
        }
    }

    /**
     * Puts the selected exemption on every non-void modifier.
     *
     * @param argTaxMods the modifiers of each line, by line sequence
     */
    @Override
    protected void changeTax(Map<Integer, List<ISaleTaxModifier>> argTaxMods) {
        ITaxExemption exemption = getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
        if (exemption == null) {
            return;
        }
        for (List<ISaleTaxModifier> mods : argTaxMods.values()) {
            for (ISaleTaxModifier mod : mods) {
                if (!mod.getVoid()) {
                    mod.setTaxExemptionId(exemption.getTaxExemptionId());
                    if (getTaxChangeReason() != null) {
                        mod.setTaxOverrideReasonCode(getTaxChangeReason().getReasonCode());
                        mod.setTaxOverrideComment(getTaxChangeComment());
                    }
                }
            }
        }
    }
}
