package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where a customer account's goods are shipped.
 */
public class ShippingDestinationType extends AbstractCodeEnum<ShippingDestinationType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, ShippingDestinationType> values_;
    /** The instances in the order they are declared. */
    private static List<ShippingDestinationType> ordered_;

    public static final ShippingDestinationType CUSTOMER = new ShippingDestinationType("CUSTOMER");
    public static final ShippingDestinationType STORE = new ShippingDestinationType("STORE");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static ShippingDestinationType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static ShippingDestinationType[] getInstances() {
        return ordered_.toArray(new ShippingDestinationType[0]);
    }

    private ShippingDestinationType(String argName) {
        super(ShippingDestinationType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
