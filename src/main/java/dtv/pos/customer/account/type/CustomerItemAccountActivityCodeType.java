package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of activity on a customer account.
 */
public class CustomerItemAccountActivityCodeType extends AbstractCodeEnum<CustomerItemAccountActivityCodeType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CustomerItemAccountActivityCodeType> values_;
    /** The instances in the order they are declared. */
    private static List<CustomerItemAccountActivityCodeType> ordered_;

    public static final CustomerItemAccountActivityCodeType SETUP = new CustomerItemAccountActivityCodeType("SETUP");
    public static final CustomerItemAccountActivityCodeType PAYMENT = new CustomerItemAccountActivityCodeType("PAYMENT");
    public static final CustomerItemAccountActivityCodeType REFUND = new CustomerItemAccountActivityCodeType("REFUND");
    public static final CustomerItemAccountActivityCodeType PICKUP = new CustomerItemAccountActivityCodeType("PICKUP");
    public static final CustomerItemAccountActivityCodeType CANCEL = new CustomerItemAccountActivityCodeType("CANCEL");
    public static final CustomerItemAccountActivityCodeType CANCEL_ESCROW = new CustomerItemAccountActivityCodeType("CANCEL_ESCROW");
    public static final CustomerItemAccountActivityCodeType MODIFY_STATUS = new CustomerItemAccountActivityCodeType("MODIFY_STATUS");
    public static final CustomerItemAccountActivityCodeType MODIFY_QUANTITY = new CustomerItemAccountActivityCodeType("MODIFY_QUANTITY");
    public static final CustomerItemAccountActivityCodeType MODIFY_PRICE = new CustomerItemAccountActivityCodeType("MODIFY_PRICE");
    public static final CustomerItemAccountActivityCodeType MODIFY_TAX = new CustomerItemAccountActivityCodeType("MODIFY_TAX");
    public static final CustomerItemAccountActivityCodeType MODIFY_DISCOUNT = new CustomerItemAccountActivityCodeType("MODIFY_DISCOUNT");
    public static final CustomerItemAccountActivityCodeType MODIFY_INSTRUCTION = new CustomerItemAccountActivityCodeType("MODIFY_INSTRUCTION");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerItemAccountActivityCodeType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CustomerItemAccountActivityCodeType[] getInstances() {
        return ordered_.toArray(new CustomerItemAccountActivityCodeType[0]);
    }

    private CustomerItemAccountActivityCodeType(String argName) {
        super(CustomerItemAccountActivityCodeType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
