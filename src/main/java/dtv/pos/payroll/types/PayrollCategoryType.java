package dtv.pos.payroll.types;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payroll categories the code itself names.
 */
public class PayrollCategoryType extends AbstractCodeEnum<PayrollCategoryType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, PayrollCategoryType> values_;
    /** The instances in the order they are declared. */
    private static List<PayrollCategoryType> ordered_;

    public static final PayrollCategoryType REGULAR = new PayrollCategoryType("REGULAR");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static PayrollCategoryType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static PayrollCategoryType[] getInstances() {
        return ordered_.toArray(new PayrollCategoryType[0]);
    }

    private PayrollCategoryType(String argName) {
        super(PayrollCategoryType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
