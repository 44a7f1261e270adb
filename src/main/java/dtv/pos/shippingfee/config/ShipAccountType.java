package dtv.pos.shippingfee.config;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of accounts that ship items and so may carry a shipping fee.
 */
public class ShipAccountType extends AbstractCodeEnum<ShipAccountType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, ShipAccountType> values_;
    /** The instances in the order they are declared. */
    private static List<ShipAccountType> ordered_;

    public static final ShipAccountType SEND_SALE = new ShipAccountType("SEND_SALE");
    public static final ShipAccountType SPECIAL_ORDER = new ShipAccountType("SPECIAL_ORDER");
    public static final ShipAccountType ORDER = new ShipAccountType("ORDER");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static ShipAccountType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static ShipAccountType[] getInstances() {
        return ordered_.toArray(new ShipAccountType[0]);
    }

    private ShipAccountType(String argName) {
        super(ShipAccountType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
