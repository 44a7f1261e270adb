package dtv.xst.xom.impl.order;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of order: delivered to the customer, picked up at a store that has the goods, or shipped to this store for pick-up.
 */
public class OrderType extends AbstractCodeEnum<OrderType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, OrderType> values_;
    /** The instances in the order they are declared. */
    private static List<OrderType> ordered_;

    /** The goods are delivered to the customer. */
    public static final OrderType STANDARD_DELIVERY = new OrderType("STANDARD_DELIVERY", FulfillmentMethod.DELIVERY, true);
    /** The customer picks the goods up at a store that has them. */
    public static final OrderType STANDARD_PICKUP = new OrderType("STANDARD_PICKUP", FulfillmentMethod.PICKUP, false);
    /** The goods are shipped to this store, where the customer picks them up. */
    public static final OrderType DELAYED_PICKUP = new OrderType("DELAYED_PICKUP", FulfillmentMethod.RETAILPICKUP, true);

    private final FulfillmentMethod _fulfillmentMethod;
    private final boolean _shippingNecessary;

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static OrderType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static OrderType[] getInstances() {
        return ordered_.toArray(new OrderType[0]);
    }

    /**
     * Creates an instance.
     * @param argName the name
     */
    private OrderType(String argName, FulfillmentMethod argFulfillmentMethod, boolean argShippingNecessary) {
        super(OrderType.class, argName);
        _fulfillmentMethod = argFulfillmentMethod;
        _shippingNecessary = argShippingNecessary;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return how the lines of an order of this type reach the customer */
    public FulfillmentMethod getFulfillmentMethod() {
        return _fulfillmentMethod;
    }

    /** @return true if the goods are delivered to the customer */
    public boolean isForDelivery() {
        return _fulfillmentMethod.isForDelivery();
    }

    /** @return true if the customer picks the goods up at a store */
    public boolean isForPickup() {
        return _fulfillmentMethod.isForPickup();
    }

    /** @return true if the goods must be shipped from the location that has them */
    public boolean isShippingNecessary() {
        return _shippingNecessary;
    }

    /** @return the key of the message that asks the user to confirm the location chosen for this type */
    public String getLocationConfirmationMessageKey() {
        return "_orderLocationConfirm" + getName();
    }
}
