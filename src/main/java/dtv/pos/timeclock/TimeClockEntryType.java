package dtv.pos.timeclock;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of time clock transactions (timeclock entry codes).
 */
public class TimeClockEntryType extends AbstractCodeEnum<TimeClockEntryType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, TimeClockEntryType> values_;
    /** The instances in the order they are declared. */
    private static List<TimeClockEntryType> ordered_;

    public static final TimeClockEntryType CLOCK_IN = new TimeClockEntryType("CLOCK_IN");
    public static final TimeClockEntryType CLOCK_OUT = new TimeClockEntryType("CLOCK_OUT");
    public static final TimeClockEntryType AUTO_CLOCK_IN = new TimeClockEntryType("AUTO_CLOCK_IN");
    public static final TimeClockEntryType AUTO_CLOCK_OUT = new TimeClockEntryType("AUTO_CLOCK_OUT");
    public static final TimeClockEntryType TIMECARD_MAINTENANCE = new TimeClockEntryType("TIMECARD_MAINTENANCE");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static TimeClockEntryType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static TimeClockEntryType[] getInstances() {
        return ordered_.toArray(new TimeClockEntryType[0]);
    }

    private TimeClockEntryType(String argName) {
        super(TimeClockEntryType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
