/*
 * Matches a sale/return line item whose item id equals the "VALUE" parameter, ignoring case.
 * Sources of any other type, and lines without an item, return false before any comparison.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A condition that checks to see if a sale line has the same item id as the VALUE parameter
 */
public class LineItemIdCondition extends AbstractInvertableCondition {

    private static final Logger logger_ = LogManager.getLogger(LineItemIdCondition.class);
    /**
     * Stays null until setParameter receives "VALUE"; while null, the comparison below returns
     * false.
     */
    private String itemId_ = null;

    @Override
    public void setParameter(String name, Object value) {
        if ("VALUE".equalsIgnoreCase(name)) {
            itemId_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            if (!(argSource instanceof ISaleReturnLineItem)) {
                return false;
            } else {
                IItem item = ((ISaleReturnLineItem) argSource).getItem();
                if (item == null) {
                    return false;
                }
                // The item id is the receiver, so an item with a null id throws here. That
                // exception, like any other in this block, is logged as a warning, and the method
                // returns false.
                return item.getItemId().equalsIgnoreCase(itemId_);
            }
        } catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }
        return false;
    }
}
