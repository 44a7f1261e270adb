/*
 * Holds when the source is an order, or an order receipt source wrapping one, whose status code
 * matches CANCELLED; any other source type, or a receipt source with no order, leaves the
 * condition unmet.
 */
package dtv.pos.order;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;

public class CancelledOrderCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        IOrder order = null;
        if (argSource instanceof IOrder) {
            order = (IOrder)argSource;
        } else if (argSource instanceof OrderReceiptSource) {
            OrderReceiptSource source = (OrderReceiptSource)argSource;
            order = source.getOrder();
        }
        if (order != null && OrderStatus.CANCELLED.matches(order.getStatusCode())) {
            return true;
        }
        return false;
    }
}
