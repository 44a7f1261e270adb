/*
 * Ignores its source entirely and returns the setting for printing the pickup total on the
 * till-count receipt, read from ConfigurationMgr on each call.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

public class PrintPickupTotalCondition extends AbstractInvertableCondition {

    /**
     * {@inheritDoc}
     *
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    public boolean conditionMetImpl(Object argSource) {
        // Because the source is unused, the same answer applies to every element the condition
        // guards.
        boolean met = ConfigurationMgr.printPickupTotalOnTillCountReceipt();
        return met;
    }

}
