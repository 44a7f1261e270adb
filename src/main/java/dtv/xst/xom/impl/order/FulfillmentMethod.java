package dtv.xst.xom.impl.order;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How an order line reaches the customer: delivered, or picked up at a store.
 */
public class FulfillmentMethod extends AbstractCodeEnum<FulfillmentMethod> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, FulfillmentMethod> values_;
    /** The instances in the order they are declared. */
    private static List<FulfillmentMethod> ordered_;

    /** The goods are delivered to the customer. */
    public static final FulfillmentMethod DELIVERY = new FulfillmentMethod("DELIVERY", true);
    /** The customer picks the goods up at the store that has them. */
    public static final FulfillmentMethod PICKUP = new FulfillmentMethod("PICKUP", false);
    /** The goods are shipped to a store where the customer picks them up. */
    public static final FulfillmentMethod RETAILPICKUP = new FulfillmentMethod("RETAILPICKUP", false);

    private final boolean _forDelivery;

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static FulfillmentMethod forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static FulfillmentMethod[] getInstances() {
        return ordered_.toArray(new FulfillmentMethod[0]);
    }

    /**
     * Creates an instance.
     * @param argName the name
     */
    private FulfillmentMethod(String argName, boolean argForDelivery) {
        super(FulfillmentMethod.class, argName);
        _forDelivery = argForDelivery;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return true if the goods are delivered to the customer */
    public boolean isForDelivery() {
        return _forDelivery;
    }

    /** @return true if the customer picks the goods up at a store */
    public boolean isForPickup() {
        return !_forDelivery;
    }
}
