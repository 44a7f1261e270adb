/*
 * Applies the receipt copy rule only when the source is an order, or an order receipt source
 * wrapping one, whose status code matches CANCELLED; other sources or a missing order never apply.
 */
package dtv.pos.order;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;

public class CancelledOrderCopyRule extends AbstractRcptCopyRule {
    @Override
    protected boolean doesRuleApply(Object argSource) {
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
