package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of a customer account's detail line.
 */
public class CustomerItemAccountDetailStateType extends AbstractCodeEnum<CustomerItemAccountDetailStateType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CustomerItemAccountDetailStateType> values_;
    /** The instances in the order they are declared. */
    private static List<CustomerItemAccountDetailStateType> ordered_;

    public static final CustomerItemAccountDetailStateType NEW = new CustomerItemAccountDetailStateType("NEW", true, true);
    public static final CustomerItemAccountDetailStateType CREATED = new CustomerItemAccountDetailStateType("CREATED", true, false);
    public static final CustomerItemAccountDetailStateType OPEN = new CustomerItemAccountDetailStateType("OPEN", true, false);
    public static final CustomerItemAccountDetailStateType RECEIVED = new CustomerItemAccountDetailStateType("RECEIVED", true, false);
    public static final CustomerItemAccountDetailStateType READY_TO_PICKUP = new CustomerItemAccountDetailStateType("READY_TO_PICKUP", true, false);
    public static final CustomerItemAccountDetailStateType SHIP = new CustomerItemAccountDetailStateType("SHIP", false, false);
    public static final CustomerItemAccountDetailStateType PICKUP = new CustomerItemAccountDetailStateType("PICKUP", false, false);
    public static final CustomerItemAccountDetailStateType CANCEL = new CustomerItemAccountDetailStateType("CANCEL", false, false);
    public static final CustomerItemAccountDetailStateType CLOSE = new CustomerItemAccountDetailStateType("CLOSE", false, false);
    public static final CustomerItemAccountDetailStateType VOID = new CustomerItemAccountDetailStateType("VOID", false, false);

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerItemAccountDetailStateType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /**
     * Returns the instance of a name, like forName.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerItemAccountDetailStateType valueOf(String argName) {
        return forName(argName);
    }

    /** @return all instances, in the order they are declared */
    public static CustomerItemAccountDetailStateType[] getInstances() {
        return ordered_.toArray(new CustomerItemAccountDetailStateType[0]);
    }

    private final boolean _open;
    private final boolean _new;

    private CustomerItemAccountDetailStateType(String argName, boolean argOpen, boolean argNew) {
        super(CustomerItemAccountDetailStateType.class, argName);
        _open = argOpen;
        _new = argNew;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return whether a detail in this state is still open (can change) */
    public boolean isOpen() {
        return _open;
    }

    /** @return whether the detail is new (not yet saved with its account) */
    public boolean isNew() {
        return _new;
    }
}
