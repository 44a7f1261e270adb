/*
 * Decides whether a document source is a sale/return line tied to a pickup order. Any other
 * object, or a line without an order modifier or order type, fails. Otherwise the type name is
 * resolved to an OrderType and its pickup flag is returned.
 */
package dtv.pos.order;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.xom.impl.order.OrderType;

/**
 * A line for pickup for sale or return.
 */
public class PickupOrderCondition extends AbstractInvertableCondition {

    /**
     * Check if the line is for pickup for sale or return.
     */ 
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        

        if (!(argSource instanceof ISaleReturnLineItem)) {
            return met;
        }

        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argSource;
        
        if (saleLine.getOrderModifier() != null
                && !StringUtils.isEmpty(saleLine.getOrderModifier().getOrderType())) {
            IOrderModifier orderMod = saleLine.getOrderModifier();
            // The type name is known to be non-empty here because of the check above.
            OrderType orderType = OrderType.forName(orderMod.getOrderType());
            met = orderType.isForPickup();
        }
        return met;
    }

}
