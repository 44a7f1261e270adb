package dtv.pos.order;

import dtv.xst.xom.order.IOrderQueryResult;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Sorts the order work list: orders with a shipping priority first, the most urgent (lowest number,
 * zero is the top priority) first; then the orders without one (priority -1, nothing to ship); within
 * the same priority the oldest order first, then by order id.
 */
public class OrderResultWithPriorityComparator implements Comparator<IOrderQueryResult>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(IOrderQueryResult argA, IOrderQueryResult argB) {
        int pa = argA.getPriority();
        int pb = argB.getPriority();
        if (pa != pb) {
            if (pa < 0) {
                return 1;
            }
            if (pb < 0) {
                return -1;
            }
            return Integer.compare(pa, pb);
        }
        int byDate = compareDates(argA.getOrderDate(), argB.getOrderDate());
        if (byDate != 0) {
            return byDate;
        }
        String ida = argA.getOrderId() == null ? "" : argA.getOrderId();
        String idb = argB.getOrderId() == null ? "" : argB.getOrderId();
        return ida.compareTo(idb);
    }

    private static int compareDates(Date argA, Date argB) {
        if (argA == null) {
            return (argB == null) ? 0 : 1;
        }
        return (argB == null) ? -1 : argA.compareTo(argB);
    }
}
