package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of a customer account.
 */
public class CustomerAccountStateType extends AbstractCodeEnum<CustomerAccountStateType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CustomerAccountStateType> values_;
    /** The instances in the order they are declared. */
    private static List<CustomerAccountStateType> ordered_;

    public static final CustomerAccountStateType NEW = new CustomerAccountStateType("NEW", true);
    public static final CustomerAccountStateType OPEN = new CustomerAccountStateType("OPEN", true);
    public static final CustomerAccountStateType IN_PROGRESS = new CustomerAccountStateType("IN_PROGRESS", true);
    public static final CustomerAccountStateType READY_TO_PICKUP = new CustomerAccountStateType("READY_TO_PICKUP", true);
    public static final CustomerAccountStateType AWAITING_PAYMENT = new CustomerAccountStateType("AWAITING_PAYMENT", true);
    public static final CustomerAccountStateType PENDING = new CustomerAccountStateType("PENDING", true);
    public static final CustomerAccountStateType DELINQUENT = new CustomerAccountStateType("DELINQUENT", true);
    public static final CustomerAccountStateType OVERDUE = new CustomerAccountStateType("OVERDUE", true);
    public static final CustomerAccountStateType INACTIVE = new CustomerAccountStateType("INACTIVE", false);
    public static final CustomerAccountStateType CLOSED = new CustomerAccountStateType("CLOSED", false);
    public static final CustomerAccountStateType CLOSED_ESCROW = new CustomerAccountStateType("CLOSED_ESCROW", false);
    public static final CustomerAccountStateType VOID = new CustomerAccountStateType("VOID", false);
    public static final CustomerAccountStateType ABANDONED = new CustomerAccountStateType("ABANDONED", false);

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerAccountStateType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CustomerAccountStateType[] getInstances() {
        return ordered_.toArray(new CustomerAccountStateType[0]);
    }

    private final boolean _open;

    private CustomerAccountStateType(String argName, boolean argOpen) {
        super(CustomerAccountStateType.class, argName);
        _open = argOpen;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return whether an account in this state is still open */
    public boolean isOpen() {
        return _open;
    }
}
