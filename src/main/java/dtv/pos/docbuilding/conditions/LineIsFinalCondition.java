package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Condition to determine whether a sale/return line item is final, as reported by the item locator.
 */
public class LineIsFinalCondition extends AbstractInvertableCondition {

    public LineIsFinalCondition() {
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean conditionMet = false;

        if (argSource instanceof ISaleReturnLineItem) {
            // The decision is left entirely to the item locator. Sources that are not sale/return
            // lines are never final.
            conditionMet = ItemLocator.getLocator().isLineFinal((ISaleReturnLineItem)argSource);
        }

        return conditionMet;
    }
}
