package dtv.xst.xom.impl.order;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statuses of an order as a whole.
 */
public class OrderStatus extends AbstractCodeEnum<OrderStatus> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, OrderStatus> values_;
    /** The instances in the order they are declared. */
    private static List<OrderStatus> ordered_;

    /** Made, not yet submitted. */
    public static final OrderStatus NEW = new OrderStatus("NEW", false);
    /** Submitted and being worked on. */
    public static final OrderStatus OPEN = new OrderStatus("OPEN", true);
    /** Held in a suspended transaction. */
    public static final OrderStatus SUSPENDED = new OrderStatus("SUSPENDED", false);
    /** All goods are at the store for the customer. */
    public static final OrderStatus READY_FOR_PICK_UP = new OrderStatus("READY_FOR_PICK_UP", true);
    /** All goods reached the customer. */
    public static final OrderStatus COMPLETE = new OrderStatus("COMPLETE", true);
    /** The order was cancelled. */
    public static final OrderStatus CANCELLED = new OrderStatus("CANCELLED", true);

    private final boolean _searchable;

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static OrderStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static OrderStatus[] getInstances() {
        return ordered_.toArray(new OrderStatus[0]);
    }

    /**
     * Creates an instance.
     * @param argName the name
     */
    private OrderStatus(String argName, boolean argSearchable) {
        super(OrderStatus.class, argName);
        _searchable = argSearchable;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the statuses that an order search may ask for */
    public static OrderStatus[] getSearchableInstances() {
        List<OrderStatus> result = new ArrayList<>();
        for (OrderStatus status : ordered_) {
            if (status._searchable) {
                result.add(status);
            }
        }
        return result.toArray(new OrderStatus[0]);
    }
}
