package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Only render the item if it is not part of a post voided transaction. Handles sources that are instanceof
 * {@link IRetailTransactionLineItem}; any other source is logged and not met.
 */
public class LineOnPostVoidCondition extends AbstractInvertableCondition {

    /**
     * Logger associated with this class
     */
    private static final Logger logger_ = LogManager.getLogger(LineOnPostVoidCondition.class);

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransactionLineItem) {
            IRetailTransactionLineItem line = (IRetailTransactionLineItem) argSource;
            // Met only when the parent transaction is not post-voided, so lines of a post-voided
            // transaction are not rendered.
            return !line.getParentTransaction().getPostVoid();
        } else {
            logger_.warn("unexpected source object [" + argSource
                            + "] should be instanceof ["
                            + IRetailTransactionLineItem.class.getName() + "]");
        }
        // Any source that is not a retail line item is logged and treated as not met.
        return false;
    }
}
