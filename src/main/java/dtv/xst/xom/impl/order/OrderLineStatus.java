package dtv.xst.xom.impl.order;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statuses of an order line on its way to the customer.
 */
public class OrderLineStatus extends AbstractCodeEnum<OrderLineStatus> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, OrderLineStatus> values_;
    /** The instances in the order they are declared. */
    private static List<OrderLineStatus> ordered_;

    /** Made, not yet sent to a location. */
    public static final OrderLineStatus NEW = new OrderLineStatus("NEW");
    /** Sent to the location that is to fill it. */
    public static final OrderLineStatus POLLED = new OrderLineStatus("POLLED");
    /** The location agreed to fill it. */
    public static final OrderLineStatus ACCEPTED = new OrderLineStatus("ACCEPTED");
    /** The location refused to fill it. */
    public static final OrderLineStatus REJECTED = new OrderLineStatus("REJECTED");
    /** The goods are set aside at the location. */
    public static final OrderLineStatus RESERVED = new OrderLineStatus("RESERVED");
    /** The goods are shipped to the pick-up store. */
    public static final OrderLineStatus IN_TRANSIT = new OrderLineStatus("IN_TRANSIT");
    /** The pick-up store was told the goods are shipped. */
    public static final OrderLineStatus IN_TRANSIT_POLLED = new OrderLineStatus("IN_TRANSIT_POLLED");
    /** The goods reached the pick-up store. */
    public static final OrderLineStatus RECEIVED = new OrderLineStatus("RECEIVED");
    /** Some of the goods reached the customer. */
    public static final OrderLineStatus PART_FULFILLED = new OrderLineStatus("PART_FULFILLED");
    /** The goods reached the customer. */
    public static final OrderLineStatus FULFILLED = new OrderLineStatus("FULFILLED");
    /** The line was cancelled. */
    public static final OrderLineStatus CANCELLED = new OrderLineStatus("CANCELLED");
    /** No location can fill the line. */
    public static final OrderLineStatus UNFULFILLABLE = new OrderLineStatus("UNFULFILLABLE");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static OrderLineStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static OrderLineStatus[] getInstances() {
        return ordered_.toArray(new OrderLineStatus[0]);
    }

    /**
     * Creates an instance.
     * @param argName the name
     */
    private OrderLineStatus(String argName) {
        super(OrderLineStatus.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
