package dtv.pos.scheduling.timeoff;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Named employee time off types, looked up by name.
 */
public class TimeOffType {

    private static final Logger logger_ = LogManager.getLogger(TimeOffType.class);

    public static final TimeOffType FULL_DAY = new TimeOffType("FULL_DAY");
    public static final TimeOffType HALF_DAY = new TimeOffType("HALF_DAY");
    public static final TimeOffType PART_DAY = new TimeOffType("PART_DAY");

    /**
     * Must have no initializer. The constants above run the constructor first and fill this map,
     * and static initializers run in declaration order, so an initializer here would wipe their
     * entries.
     */
    private static Map<String, TimeOffType> values_;

    /**
     * Get a TimeOffType instance by its name.
     * @param argName String
     * @return TimeOffType
     */
    public static TimeOffType forName(String argName) {
        // A null name returns null without a warning.
        if (argName == null) {
            return null;
        }
        // Names are trimmed and upper-cased, so " half_day " finds HALF_DAY. Unknown names return
        // null and log a warning with a stack trace.
        TimeOffType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of ["
                    + TimeOffType.class.getName()
                    + "] named ["
                    + argName
                    + "].", new Throwable("STACK TRACE")
                    );
        }
        return found;
    }

    private final String name_;

    /**
     * Constructor.
     * @param argName String
     */
    private TimeOffType(String argName) {
        name_ = argName.trim().toUpperCase();
        if (values_ == null) {
            values_ = new HashMap<String, TimeOffType>();
        }
        values_.put(name_, this);
    }

    /**
     * Gets the employee time off type name.
     * @return String
     */
    public String getName() {
        return name_;
    }
}
