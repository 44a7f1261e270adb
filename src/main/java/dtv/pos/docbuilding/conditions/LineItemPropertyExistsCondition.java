/*
 * Matches a retail transaction line item that has a string property under the name given by the
 * "property" parameter. Any non-null value counts, whatever its content.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition that checks if a transaction line item property exists.
 * 
 */
public class LineItemPropertyExistsCondition extends AbstractInvertableCondition {

    private static final Logger logger_ = LogManager.getLogger(LineItemPropertyExistsCondition.class);
    private String property_;
    
    @Override
    public void setParameter(String name, Object value) {
        // "property" is accepted in any letter case; property_ stays null until it is set.
        if ("property".equalsIgnoreCase(name)) {
            property_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean conditionMet = false;
        try { 
            // The cast is unchecked, so a source of another type raises ClassCastException, which
            // is logged and leaves the result false. Only that exception is caught; any other
            // exception from the property lookup reaches the caller.
            IRetailTransactionLineItem item = (IRetailTransactionLineItem)argSource;
            if(item.getStringProperty(property_) != null) {
                conditionMet = true;
            }
        } catch (ClassCastException ex) {
            logger_.warn("unexpected source [" +
                    argSource + "]. Expected IRetailTransactionLineItem.", ex);
        }

        return conditionMet;
    }
}
