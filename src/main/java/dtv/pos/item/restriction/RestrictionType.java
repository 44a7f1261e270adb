package dtv.pos.item.restriction;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents the various item restrictions
 *
 */
public class RestrictionType extends AbstractCodeEnum<RestrictionType> {
    private static final Logger _logger = LogManager.getLogger(RestrictionType.class);

    /**
     * This field has no initializer, so the first constructor call creates it. An initializer
     * placed after the constants below would run after them and discard their entries.
     */
    private static Map<String, RestrictionType> _values;
    private static RestrictionType[] _instances;

    public static final RestrictionType MINIMUM_CASHIER_AGE = new RestrictionType("MINIMUM_CASHIER_AGE");
    public static final RestrictionType MINIMUM_CUSTOMER_AGE = new RestrictionType("MINIMUM_CUSTOMER_AGE");
    /**
     * OFF_LIMITS is the only calendar-based type, so only its restrictions are filtered by the
     * restriction calendar.
     */
    public static final RestrictionType OFF_LIMITS = new RestrictionType("OFF_LIMITS", true);

    /**
     * Retrieve an instance of the RestrictionType referenced by the given string.
     *
     * @param argName The name of interest.
     * @return The instance associated with the name.  A null indicates there is no such instance.
     */
    public static RestrictionType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // The lookup trims and upper-cases the name, e.g. " off_limits " finds OFF_LIMITS. Unknown
        // names log a warning and return null.
        RestrictionType found = _values.get(argName.trim().toUpperCase());
        if (found == null) {
            _logger.warn("There is no instance of [" + RestrictionType.class.getName()
                                + "] named [" + argName + "].");
        }
        return found;
    }

    /**
     * Return the contained instances.
     */
    public static RestrictionType[] getInstances() {
        // Cached on the first call. Instances constructed after that are not included.
        if (_instances == null) {
            _instances = _values.values().toArray(new RestrictionType[0]);
        }

        return _instances;
    }

    private boolean _calendarBased = false;

    /**
     * Construct an instance of this enum.
     *
     * @param argName The name of the enum.
     */
    protected RestrictionType(String argName) {
        this(argName, false);
    }

    /**
     * Construct an instance of this enum.
     *
     * @param argName          The name of the enum.
     * @param argCalendarBased An indication as to whether the type is calendar based.
     */
    protected RestrictionType(String argName, boolean argCalendarBased) {
        super(RestrictionType.class, argName);

        if (_values == null) {
            _values = new HashMap<>();
        }

        // Registered by code, so a later instance with the same code replaces the earlier one in
        // forName.
        _values.put(getCode(), this);

        _calendarBased = argCalendarBased;
    }

    /**
     * Return an indication as to whether this restriction is calendar based.
     *
     * @return An indication as to whether this restriction is calendar based.
     */
    public boolean isCalendarBased() {
        return _calendarBased;
    }
}
