package dtv.pos.timeclock.timecard;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders the active employee list of timecard maintenance can be sorted in.
 */
public class ActiveEmployeeListSortType extends AbstractCodeEnum<ActiveEmployeeListSortType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, ActiveEmployeeListSortType> values_;
    /** The instances in the order they are declared. */
    private static List<ActiveEmployeeListSortType> ordered_;

    public static final ActiveEmployeeListSortType LAST_NAME = new ActiveEmployeeListSortType("LAST_NAME");
    public static final ActiveEmployeeListSortType DEPARTMENT_ID = new ActiveEmployeeListSortType("DEPARTMENT_ID");
    public static final ActiveEmployeeListSortType EMPLOYEE_ID = new ActiveEmployeeListSortType("EMPLOYEE_ID");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static ActiveEmployeeListSortType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static ActiveEmployeeListSortType[] getInstances() {
        return ordered_.toArray(new ActiveEmployeeListSortType[0]);
    }

    private ActiveEmployeeListSortType(String argName) {
        super(ActiveEmployeeListSortType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
