package dtv.pos.order;

import dtv.pos.common.ConfigurationMgr;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.lookup.OrderPickSlipQueryResult;

import java.util.Comparator;

/**
 * Compares two {@link OrderPickSlipQueryResult} objects - the order is:
 * <ol>
 * <li>Order type: delivery orders first or last, depending on whether the
 * configuration says delivery orders are processed first.</li>
 * <li>Priority</li>
 * <li>Order date</li>
 * <li>Order ID</li>
 * </ol>
 *
 */
public class OrderPickSlipQueryResultComparator implements Comparator<OrderPickSlipQueryResult> {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(OrderPickSlipQueryResult argOrderA, OrderPickSlipQueryResult argOrderB) {
        int result = 0;

        OrderType orderTypeA = OrderType.forName(argOrderA.getOrderType());
        OrderType orderTypeB = OrderType.forName(argOrderB.getOrderType());

        // Only the delivery versus non-delivery split depends on this setting. When both or
        // neither order is for delivery, both branches fall through to prioritizeOrders.
        boolean deliveryOrderFirst = ConfigurationMgr.processDeliveryOrderFirst();
        if (deliveryOrderFirst) {
            // A result of -1 puts A first, so delivery orders sort ahead of non-delivery ones.
            if (orderTypeA.isForDelivery() && ! (orderTypeB.isForDelivery())) {
                result = -1;
            } else if (orderTypeB.isForDelivery() && ! (orderTypeA.isForDelivery())) {
                result = 1;
            } else {
                result = prioritizeOrders(argOrderA, argOrderB);
            }
        } else {
            // This mirrors the branch above: here a delivery order sorts after a non-delivery one.
            if (orderTypeA.isForDelivery() && ! (orderTypeB.isForDelivery())) {
                result = 1;
            } else if (orderTypeB.isForDelivery() && ! (orderTypeA.isForDelivery())) {
                result = -1;
            } else {
                result = prioritizeOrders(argOrderA, argOrderB);
            }
        }

        return result;
    }

    /**
     * Compares by priority (orders without a priority, i.e. -1, sort last), then by
     * order date, then by order ID.
     * 
     * @param argOrderA
     * @param argOrderB
     * @return Comparator integer.
     */
    protected int prioritizeOrders(OrderPickSlipQueryResult argOrderA, OrderPickSlipQueryResult argOrderB) {
        int result = 0;

        int shippingPriorityA = argOrderA.getPriority();
        int shippingPriorityB = argOrderB.getPriority();

        // Lower numbers sort first, and -1 means no priority, which sorts after any set priority.
        // For example, priorities 2, -1, 1 sort as 1, 2, -1.
        if ((shippingPriorityA != -1) && (shippingPriorityB != -1)) {
            if (argOrderA.getPriority() < argOrderB.getPriority()) {
                result = -1;
            } else if (argOrderA.getPriority() > argOrderB.getPriority()) {
                result = 1;
            }
        } else if ((shippingPriorityA == -1) && (shippingPriorityB != -1)) {
            result = 1;
        } else if ((shippingPriorityA != -1) && (shippingPriorityB == -1)) {
            result = -1;
        }

        // Ties fall through to order date and then order ID, so equal priorities come out oldest
        // first.
        if (result == 0) {
            result = argOrderA.getOrderDate().compareTo(argOrderB.getOrderDate());
        }

        if (result == 0) {
            result = argOrderA.getOrderId().compareTo(argOrderB.getOrderId());
        }

        return result;
    }
}
