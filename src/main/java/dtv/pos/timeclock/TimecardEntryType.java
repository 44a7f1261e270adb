package dtv.pos.timeclock;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a timecard entry came to be: clocked (ORIGINAL), by the automatic clock out (AUTO) or by timecard maintenance (TIMECARD).
 */
public class TimecardEntryType extends AbstractCodeEnum<TimecardEntryType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, TimecardEntryType> values_;
    /** The instances in the order they are declared. */
    private static List<TimecardEntryType> ordered_;

    public static final TimecardEntryType ORIGINAL = new TimecardEntryType("ORIGINAL");
    public static final TimecardEntryType AUTO = new TimecardEntryType("AUTO");
    public static final TimecardEntryType TIMECARD = new TimecardEntryType("TIMECARD");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static TimecardEntryType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static TimecardEntryType[] getInstances() {
        return ordered_.toArray(new TimecardEntryType[0]);
    }

    private TimecardEntryType(String argName) {
        super(TimecardEntryType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
