package dtv.pos.payroll.types;

import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An object to represent an enumeration with a String key.
 */
public class OvertimeType {
    /* log4j logger: dtv.pos.payroll.types.OvertimeType */
    private static final Logger logger_ = LogManager.getLogger(OvertimeType.class);

    /**
     * Constants register themselves by name in values_ as they are constructed.
     */
    public static final OvertimeType DAILY
            = new OvertimeType("DAILY");


    public static final OvertimeType WEEKLY
            = new OvertimeType("WEEKLY");

    /**
     * Leave without an initializer. It is declared after the constants, so an initializer would
     * discard their entries.
     */
    private static Map<String, OvertimeType> values_;

    private final String name_;

    /**
     * Factory method to retrieve the instance named by a configuration object. Returns null if
     * the argument is null or no instance matches; the lookup ignores case and surrounding
     * whitespace.
     *
     * @param argName the configuration object naming an instance.
     * @return the retrieved instance or null.
     */

    public static OvertimeType forName(IConfigObject argName) {
        if (argName == null) {
            return null;
        }

        // Matches the config value's toString() text, trimmed and uppercased; for example "weekly"
        // finds WEEKLY.
        OvertimeType found = values_.get(argName.toString().trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of ["
                            + OvertimeType.class.getName() + "] named ["
                            + argName + "] @@ " + argName.getSourceDescription());
        }

        return found;
    }

    /**
     * Factory method to retrieve the instance with the given name. Returns null if the argument
     * is null or no instance matches; the lookup ignores case and surrounding whitespace.
     *
     * @param argName the String key representing an instance.
     * @return the retrieved instance or null.
     */
    public static OvertimeType forName(String argName) {
        if (argName == null) {
            return null;
        }

        OvertimeType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // Also logs a stack trace, to show which caller passed the unknown name.
            logger_.warn("There is no instance of ["
                            + OvertimeType.class.getName() + "] named ["
                            + argName + "].", new Throwable("STACK TRACE"));
        }

        return found;
    }

    /** Creates a OvertimeType instance. */
    private OvertimeType(String argName) {
        name_ = argName.trim().toUpperCase();
        if (values_ == null) {
            values_ = new HashMap<String, OvertimeType>();
        }
        values_.put(name_, this);
    }

    /**
     * Gets the name attribute of the OvertimeType object.
     *
     * @return String
     */
    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return getName();
    }
}
