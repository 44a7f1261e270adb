package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

/**
 * Returns {@code true} if sales are allowed to have both layaway and
 * regular sale items
 */
public class AllowLayawayMixedWithSaleCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argContext) {
        // The result comes only from configuration, and argContext is ignored.
        return ConfigurationMgr.getAllowMixedInTransWithSaleItemTypeLAYAWAY();
    }

}
