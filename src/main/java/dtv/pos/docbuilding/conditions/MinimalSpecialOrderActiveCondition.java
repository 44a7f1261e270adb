/*
 * Reports whether a sale or return line carries a true MINIMAL_SPECIAL_ORDER boolean property; any
 * other source object yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Condition to check if the line is for a minimal special order
 */
public class MinimalSpecialOrderActiveCondition extends AbstractInvertableCondition {

    /**
     * {@inheritDoc}
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean minimalSpecialOrder = false;
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;

            // The property defaults to false, so a line that never had it set is not treated as a
            // minimal special order.
            minimalSpecialOrder = lineItem
                    .getBooleanProperty("MINIMAL_SPECIAL_ORDER", false);
        }
        return minimalSpecialOrder;
    }
}
