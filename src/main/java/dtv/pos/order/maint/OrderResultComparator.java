package dtv.pos.order.maint;

import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.Comparator;

/**
 * A comparator used for ordering the results returned from an order search.  Orders should be sorted
 * in the following order: orders not for delivery ahead of delivery orders, by order date, then by
 * customer last and first name, and then by order ID.
 */
public class OrderResultComparator implements Comparator<IOrderQueryResult> {

    @Override
    public int compare(IOrderQueryResult argOrderA, IOrderQueryResult argOrderB) {
        int result = 0;

        OrderType orderTypeA = OrderType.forName(argOrderA.getOrderType());
        OrderType orderTypeB = OrderType.forName(argOrderB.getOrderType());

        // Non-delivery orders sort ahead of delivery ones. Two orders of the same kind tie here
        // and go on to the date.
        if (orderTypeA.isForDelivery()) {
            result = (orderTypeB.isForDelivery() ? 0 : 1);
        } else {
            result = (orderTypeB.isForDelivery() ? -1 : 0);
        }

        if (result == 0) {
            // A null date, name or ID on either result throws a NullPointerException.
            result = argOrderA.getOrderDate().compareTo(argOrderB.getOrderDate());

            if (result == 0) {
                // Names ignore case. The order ID is the last tie-break and is compared
                // case-sensitively.
                result = argOrderA.getLastName().compareToIgnoreCase(argOrderB.getLastName());

                if (result == 0) {
                    result = argOrderA.getFirstName().compareToIgnoreCase(argOrderB.getFirstName());

                    if (result == 0) {
                        result = argOrderA.getOrderId().compareTo(argOrderB.getOrderId());
                    }
                }
            }
        }

        return result;
    }

}
