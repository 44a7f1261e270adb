package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

/**
 * Returns {@code true} if sales are allowed to have both spec order and
 * regular sale items
 */
public class AllowSpecOrderMixedWithSaleCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argContext) {
        // The result comes only from configuration, and argContext is not consulted.
        return ConfigurationMgr.getAllowMixedInTransWithSaleItemTypeSPECIALORDER();
    }

}
