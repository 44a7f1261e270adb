/*
 * Met when a sale or return line has an order modifier whose non-empty order type resolves to a
 * delivery order type; lines without a modifier or type, and other sources, fail.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.xom.impl.order.OrderType;

public class OrderDeliveryTypeCondition extends AbstractInvertableCondition {

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return false;
        }
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argSource;
        boolean met = false;
        if (saleLine.getOrderModifier() != null) {
            // The empty check ensures OrderType.forName only ever receives a non-empty order type
            // string.
            if (!StringUtils.isEmpty(saleLine.getOrderModifier().getOrderType())) {
                IOrderModifier orderMod = saleLine.getOrderModifier();
                OrderType orderType = OrderType.forName(orderMod.getOrderType());
                met = orderType.isForDelivery();
            }
        }
        return met;
    }
}
