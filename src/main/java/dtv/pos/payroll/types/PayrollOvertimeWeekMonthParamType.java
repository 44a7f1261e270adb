package dtv.pos.payroll.types;

import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.util.config.IConfigObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is a code enum for payroll overtime parameters which deals with 
 * either a week or a particular month in a year.
 */
public class PayrollOvertimeWeekMonthParamType extends AbstractCodeEnum {
    /* log4j logger: dtv.pos.payroll.types.PayrollOvertimeWeekMonthParamType */
    private static final Logger logger_ = LogManager.getLogger(PayrollOvertimeWeekMonthParamType.class);

    /**
     * Month indexes follow the Calendar month constants, from 0 for January to 11 for December.
     */
    public static final PayrollOvertimeWeekMonthParamType JANUARY
            = new PayrollOvertimeWeekMonthParamType("JANUARY", 0);

    public static final PayrollOvertimeWeekMonthParamType FEBRUARY
            = new PayrollOvertimeWeekMonthParamType("FEBRUARY", 1);

    public static final PayrollOvertimeWeekMonthParamType MARCH
            = new PayrollOvertimeWeekMonthParamType("MARCH", 2);

    public static final PayrollOvertimeWeekMonthParamType APRIL
            = new PayrollOvertimeWeekMonthParamType("APRIL", 3);

    public static final PayrollOvertimeWeekMonthParamType MAY
            = new PayrollOvertimeWeekMonthParamType("MAY", 4);

    public static final PayrollOvertimeWeekMonthParamType JUNE
            = new PayrollOvertimeWeekMonthParamType("JUNE", 5);

    public static final PayrollOvertimeWeekMonthParamType JULY
            = new PayrollOvertimeWeekMonthParamType("JULY", 6);

    public static final PayrollOvertimeWeekMonthParamType AUGUST
            = new PayrollOvertimeWeekMonthParamType("AUGUST", 7);

    public static final PayrollOvertimeWeekMonthParamType SEPTEMBER
            = new PayrollOvertimeWeekMonthParamType("SEPTEMBER", 8);

    public static final PayrollOvertimeWeekMonthParamType OCTOBER
            = new PayrollOvertimeWeekMonthParamType("OCTOBER", 9);

    public static final PayrollOvertimeWeekMonthParamType NOVEMBER
            = new PayrollOvertimeWeekMonthParamType("NOVEMBER", 10);

    public static final PayrollOvertimeWeekMonthParamType DECEMBER
            = new PayrollOvertimeWeekMonthParamType("DECEMBER", 11);

    /**
     * WEEK uses -1 so it shares no index with a month; forMonth(-1) returns it.
     */
    public static final PayrollOvertimeWeekMonthParamType WEEK
            = new PayrollOvertimeWeekMonthParamType("WEEK", -1);

    /**
     * Both maps stay without initializers. They are declared after the constants, and an
     * initializer would run afterwards and replace the maps the constants filled.
     */
    private static Map<String, PayrollOvertimeWeekMonthParamType> values_;
    private static Map<Integer, PayrollOvertimeWeekMonthParamType> valueByIndex_;

    private final int monthIndex_;

    /**
     * English is fixed so month names match the constant names whatever the default locale is.
     */
    private static final FastDateFormat MONTH_OF_YEAR_FORMATTER =
            FastDateFormat.getInstance("MMMM", Locale.ENGLISH);

    /**
     * Gets the PayrollOvertimeWeekMonthParamType corresponding to 
     * the month of the date passed in.
     * @param argDate date for which type should be returned
     * @return type corresponding to month of date passed in
     */
    public static PayrollOvertimeWeekMonthParamType forDate(Date argDate) {
        // For example, a date in March formats as "March", which is uppercased to "MARCH" and
        // gives MARCH. WEEK is never returned here.
        String name = MONTH_OF_YEAR_FORMATTER.format(argDate).toUpperCase(Locale.ENGLISH);
        return forName(name);
    }
    
    /**
     * Gets the PayrollOvertimeWeekMonthParamType corresponding to the month passed in.
     * @param argMonth index of the month for which type should be returned
     * @return type corresponding to the month index passed in
     */
    public static PayrollOvertimeWeekMonthParamType forMonth(int argMonth) {
        // An index outside 0 to 11, other than -1, returns null without a warning.
        return valueByIndex_.get(argMonth);
    }

    /**
     * Factory method to retrieve the instance named by a configuration object. Returns null if
     * the argument is null or no instance matches; the lookup ignores case and surrounding
     * whitespace.
     *
     * @param argName the configuration object naming an instance.
     * @return the retrieved instance or null.
     */
    public static PayrollOvertimeWeekMonthParamType forName(IConfigObject argName) {
        if (argName == null) {
            return null;
        }
        // Matches the config value's toString() text, trimmed and uppercased.
        PayrollOvertimeWeekMonthParamType t = values_.get(argName.toString().trim().toUpperCase());
        if (t == null) {
            logger_.warn("There is no instance of ["
                            + PayrollOvertimeWeekMonthParamType.class.getName() + "] named ["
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
    public static PayrollOvertimeWeekMonthParamType forName(String argName) {
        if (argName == null) {
            return null;
        }
        PayrollOvertimeWeekMonthParamType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of ["
                            + PayrollOvertimeWeekMonthParamType.class.getName() + "] named ["
                            + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     * Creates a PayrollOvertimeWeekMonthParamType instance.
     * @param argName name of instance
     * @param argMonthIndex index of month type corresponds to (-1 is used for WEEK type)
     */
    private PayrollOvertimeWeekMonthParamType(String argName, int argMonthIndex) {
        super(PayrollOvertimeWeekMonthParamType.class, argName);
        // Both maps are created together by the first constant, so one null check covers both.
        if (values_ == null) {
            values_ = new HashMap<String, PayrollOvertimeWeekMonthParamType>();
            valueByIndex_ = new HashMap<Integer, PayrollOvertimeWeekMonthParamType>();
        }
        // Keyed by the name the superclass returns. forName uppercases its input, so only names
        // stored in uppercase can be found.
        values_.put(getName(), this);
        // Each index is used once; a second instance with the same index would replace the first
        // in this map.
        valueByIndex_.put(argMonthIndex, this);
        monthIndex_ = argMonthIndex;
    }

    /**
     * Returns the month index that this type corresponds to.
     * @return a number from 0 to 11 
     * corresponding to the index of the month that this type represents; 
     * -1 if this type represents week.
     */
    public int getMonthIndex() {
        return monthIndex_;
    }
}
