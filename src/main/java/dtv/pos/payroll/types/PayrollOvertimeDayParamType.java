package dtv.pos.payroll.types;

import dtv.util.config.IConfigObject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Type object representing the day parameter to use for determining whether an employee has met the
 * criteria for being eligible for overtime.
 */
public class PayrollOvertimeDayParamType {

    private static final Logger logger_ = LogManager.getLogger(PayrollOvertimeDayParamType.class);

    /**
     * Indexes are the Calendar day constants, so getDayOfWeekIndex() can be compared with a
     * Calendar DAY_OF_WEEK field.
     */
    public static final PayrollOvertimeDayParamType SUNDAY
            = new PayrollOvertimeDayParamType("SUNDAY", Calendar.SUNDAY);

    public static final PayrollOvertimeDayParamType MONDAY
            = new PayrollOvertimeDayParamType("MONDAY", Calendar.MONDAY);

    public static final PayrollOvertimeDayParamType TUESDAY
            = new PayrollOvertimeDayParamType("TUESDAY", Calendar.TUESDAY);

    public static final PayrollOvertimeDayParamType WEDNESDAY
            = new PayrollOvertimeDayParamType("WEDNESDAY", Calendar.WEDNESDAY);

    public static final PayrollOvertimeDayParamType THURSDAY
            = new PayrollOvertimeDayParamType("THURSDAY", Calendar.THURSDAY);

    public static final PayrollOvertimeDayParamType FRIDAY
            = new PayrollOvertimeDayParamType("FRIDAY", Calendar.FRIDAY);

    public static final PayrollOvertimeDayParamType SATURDAY
            = new PayrollOvertimeDayParamType("SATURDAY", Calendar.SATURDAY);

    /**
     * DAY_OF_MONTH and DAY_OF_WEEK carry index 0, which matches no Calendar day.
     */
    public static final PayrollOvertimeDayParamType DAY_OF_MONTH
            = new PayrollOvertimeDayParamType("DAY_OF_MONTH", 0);

    public static final PayrollOvertimeDayParamType DAY_OF_WEEK
            = new PayrollOvertimeDayParamType("DAY_OF_WEEK", 0);

    /**
     * Declared after the constants with no initializer. Adding one would replace the map the
     * constants filled during static initialization.
     */
    private static Map<String, PayrollOvertimeDayParamType> values_;

    private final String name_;
    private final int dayOfWeekIndex_;

    /**
     * English is fixed so weekday names match the constant names whatever the default locale is.
     */
    private static final FastDateFormat DAY_OF_WEEK_FORMATTER =
            FastDateFormat.getInstance("EEEE", Locale.ENGLISH);

    /**
     * Gets the PayrollOvertimeDayParamType corresponding to the day of the week of the date passed in.
     * @param argDate date for which type should be returned
     * @return type corresponding to day of week for date passed in
     */
    public static PayrollOvertimeDayParamType forDate(Date argDate) {
        // For example, a Monday formats as "Monday", which is uppercased to "MONDAY" and returns
        // MONDAY. This never yields DAY_OF_MONTH or DAY_OF_WEEK.
        String name = DAY_OF_WEEK_FORMATTER.format(argDate).toUpperCase(Locale.ENGLISH);
        return forName(name);
    }

    /**
     * Factory method to retrieve the instance named by a configuration object. Returns null if
     * the argument is null or no instance matches; the lookup ignores case and surrounding
     * whitespace.
     *
     * @param argName the configuration object naming an instance.
     * @return the retrieved instance or null.
     */
    public static PayrollOvertimeDayParamType forName(IConfigObject argName) {
        if (argName == null) {
            return null;
        }
        // Matches the config value's toString() text, trimmed and uppercased.
        PayrollOvertimeDayParamType t = values_.get(argName.toString().trim().toUpperCase());
        if (t == null) {
            logger_.warn("There is no instance of ["
                            + PayrollOvertimeDayParamType.class.getName() + "] named ["
                            + argName + "] @@ " + argName.getSourceDescription());
        }
        return t;
    }

    /**
     * Factory method to retrieve the instance with the given name. Returns null if the argument
     * is null or no instance matches; the lookup ignores case and surrounding whitespace.
     *
     * @param argName the String key representing an instance.
     * @return the retrieved instance or null.
     */
    public static PayrollOvertimeDayParamType forName(String argName) {
        if (argName == null) {
            return null;
        }
        PayrollOvertimeDayParamType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // Also logs the calling stack trace, to locate the unknown name.
            logger_.warn("There is no instance of ["
                            + PayrollOvertimeDayParamType.class.getName() + "] named ["
                            + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /** Creates a PayrollOvertimeDayParamType instance. */
    private PayrollOvertimeDayParamType(String argName, int argDayOfWeekIndex) {
        name_ = argName.trim().toUpperCase();
        dayOfWeekIndex_ = argDayOfWeekIndex;
        if (values_ == null) {
            values_ = new HashMap<String, PayrollOvertimeDayParamType>();
        }
        values_.put(name_, this);
    }

    /**
     * Returns 1 to 7 for the weekday constants and 0 for the other two.
     */
    public int getDayOfWeekIndex() {
        return dayOfWeekIndex_;
    }

    /**
     * Gets the name attribute of the PayrollOvertimeDayParamType object.
     *
     * @return String
     */
    public String getName() {
        return name_;
    }

    /**
     * Compares this type's name to the given name, ignoring case.
     *
     * @param argName the name to be compared.
     * @return true if argName equals this type's name.
     */
    public boolean matches(String argName) {
        // A null argument returns false.
        return getName().equalsIgnoreCase(argName);
    }

}
