package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;

import java.util.List;

import javax.inject.Inject;

/**
 *
 * Cancel Order visibility if an order is in non-New status and has a cancellable order line.
 *
 */
public class CancelOrderVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Denied unless an open order has at least one line detail that can be cancelled.
        IAccessLevel access = AccessLevel.DENIED;

        IOrder currentOrder = _orderMgr.getCurrentOrder();

        //if to find an order and order is not in New status
        if (currentOrder != null && !OrderStatus.NEW.matches(currentOrder.getStatusCode())) {
            // only non-void order lines in a cancellable status can be cancelled
            List<OrderLineStatus> legitStatuses = OrderConstants.getCancellableOrderLineStatuses();
            // One non-void line detail whose status is in the configured cancellable statuses is
            // enough to grant access.
            boolean hasCancellableOrderLine = currentOrder.getOrderLines().stream()
                    .anyMatch(line -> line.getOrderLineDetails().stream()
                            .anyMatch(dtl -> !dtl.getVoid()
                                    && legitStatuses.contains(OrderLineStatus.forName(dtl.getStatusCode()))));
            if(hasCancellableOrderLine) {
                access = AccessLevel.GRANTED;
            }
        }

        return access;
    }
}
