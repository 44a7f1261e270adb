package dtv.pos.employee.types;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How employees are paid (employee pay status).
 */
public class PayStatusType extends AbstractCodeEnum<PayStatusType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, PayStatusType> values_;
    /** The instances in the order they are declared. */
    private static List<PayStatusType> ordered_;

    public static final PayStatusType HOURLY = new PayStatusType("HOURLY");
    public static final PayStatusType SALARY = new PayStatusType("SALARY");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static PayStatusType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static PayStatusType[] getInstances() {
        return ordered_.toArray(new PayStatusType[0]);
    }

    private PayStatusType(String argName) {
        super(PayStatusType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
