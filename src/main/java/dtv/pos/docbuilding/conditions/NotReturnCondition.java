/*
 * Met only for sale or return lines not flagged as returns; any other source object yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Not return condition
 */
public class NotReturnCondition extends AbstractInvertableCondition {

    /**
     * {@inheritDoc}
     * 
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The false default means a non-line source, such as a whole transaction, never meets the
        // condition.
        boolean conditionMet = false;

        if (argSource instanceof ISaleReturnLineItem) {
            conditionMet = !((ISaleReturnLineItem) argSource).getReturn();
        }
        return conditionMet;
    }
}
