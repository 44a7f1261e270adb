package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

/**
 * Condition which checks the system parameter allowing exemption of ALL
 * applicable taxes on a sale and/or return
 *
 */
public class SingleTaxExemptionCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source is ignored; the result comes only from the system configuration.
        return ConfigurationMgr.getAllowExemptAllTaxLines();
    }

}
