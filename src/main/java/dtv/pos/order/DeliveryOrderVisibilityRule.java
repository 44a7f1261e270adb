package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

public class DeliveryOrderVisibilityRule extends AbstractVisibilityRule{
    @Inject
    private OrderMgr _orderMgr;

    /**
     * Access is granted only when the current order is a delivery order and has no non-voided line
     * detail. An order with no lines at all therefore qualifies.
     */
    protected IAccessLevel checkVisibilityImpl() {
        //Denied by default
        IAccessLevel access = AccessLevel.DENIED;

        IOrder currentOrder = _orderMgr.getCurrentOrder();
        if (currentOrder != null) {
            OrderType orderType = OrderType.forName(currentOrder.getOrderType());
            //Only delivery orders qualify.
            if (orderType.isForDelivery()) {
                //check if current order contains order item.
                boolean containOrderItem = currentOrder.getOrderLines().stream().anyMatch(
                        orderLine -> orderLine.getOrderLineDetails().stream().anyMatch(
                                orderLineDetail -> !orderLineDetail.getVoid()));
                //If current order does not contain any non-voided order item, grant access.
                if (!containOrderItem) {
                    access = AccessLevel.GRANTED;
                }
            }
        }

        return access;
    }
}
