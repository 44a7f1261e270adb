package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How many accounts of a type a customer may have.
 */
public class CustomerAccountInstancesType extends AbstractCodeEnum<CustomerAccountInstancesType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CustomerAccountInstancesType> values_;
    /** The instances in the order they are declared. */
    private static List<CustomerAccountInstancesType> ordered_;

    public static final CustomerAccountInstancesType SINGLE = new CustomerAccountInstancesType("SINGLE");
    public static final CustomerAccountInstancesType MULTIPLE = new CustomerAccountInstancesType("MULTIPLE");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerAccountInstancesType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CustomerAccountInstancesType[] getInstances() {
        return ordered_.toArray(new CustomerAccountInstancesType[0]);
    }

    private CustomerAccountInstancesType(String argName) {
        super(CustomerAccountInstancesType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
