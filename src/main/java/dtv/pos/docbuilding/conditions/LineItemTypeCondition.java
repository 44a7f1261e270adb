package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Determines the line item type of a line item. The condition is met if the line item type code matches the
 * configured VALUE parameter.
 * <ul>
 * <li>parameters:
 * <ul>
 * <li>[VALUE=string] the itemTypeCode to filter by (the parameter name is not case sensitive).
 * </ul>
 * <li>use case: filter by the itemTypeCode to keep vs ignore.
 * </ul>
 */
public class LineItemTypeCondition extends AbstractInvertableCondition {

    /**
     * Logger associated with this class
     */
    private static final Logger logger_ = LogManager.getLogger(LineItemTypeCondition.class);

    /**
     * Null until VALUE is set. equalsIgnoreCase(null) returns false, so the condition is never met
     * until it is configured.
     */
    private String itemTypeCode_ = null;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            itemTypeCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            // A source that is not a retail line item, or a line with a null type code, throws
            // here and is logged as not met. The comparison ignores case.
            return ((IRetailTransactionLineItem) argSource).getLineItemTypeCode().equalsIgnoreCase(itemTypeCode_);
        } catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }

        return false;
    }
}
