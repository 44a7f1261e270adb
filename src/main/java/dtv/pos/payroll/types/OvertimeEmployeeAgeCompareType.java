package dtv.pos.payroll.types;

import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An object to represent an enumeration with a String key.
 */
public class OvertimeEmployeeAgeCompareType {
    /* log4j logger: dtv.pos.payroll.types.OvertimeEmployeeAgeCompareType */
    private static final Logger logger_ = LogManager.getLogger(OvertimeEmployeeAgeCompareType.class);

    /**
     * Each constant registers itself in values_ under its uppercased name when it is constructed.
     */
    public static final OvertimeEmployeeAgeCompareType EQUAL
            = new OvertimeEmployeeAgeCompareType("EQUAL");

    public static final OvertimeEmployeeAgeCompareType MORETHAN
            = new OvertimeEmployeeAgeCompareType("MORETHAN");

    public static final OvertimeEmployeeAgeCompareType UNDER
            = new OvertimeEmployeeAgeCompareType("UNDER");

    /**
     * Must stay without an initializer. It is declared after the constants, so an initializer
     * would run after them and replace the map they filled.
     */
    private static Map<String, OvertimeEmployeeAgeCompareType> values_;

    private final String name_;

    /**
     * Factory method to retrieve the instance named by a configuration object. Returns null if
     * the argument is null or no instance matches; the lookup ignores case and surrounding
     * whitespace.
     *
     * @param argName the configuration object naming an instance.
     * @return the retrieved instance or null.
     */
    public static OvertimeEmployeeAgeCompareType forName(IConfigObject argName) {
        if (argName == null) {
            return null;
        }
        // A config object is matched by its toString() text, trimmed and uppercased; for example "
        // equal " finds EQUAL.
        OvertimeEmployeeAgeCompareType found = values_.get(argName.toString().trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of ["
                            + OvertimeEmployeeAgeCompareType.class.getName() + "] named ["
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
    public static OvertimeEmployeeAgeCompareType forName(String argName) {
        if (argName == null) {
            return null;
        }
        OvertimeEmployeeAgeCompareType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // String lookups also log the caller's stack trace, to show where the unknown name
            // came from.
            logger_.warn("There is no instance of ["
                            + OvertimeEmployeeAgeCompareType.class.getName() + "] named ["
                            + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /** Creates a OvertimeEmployeeAgeCompareType instance. */
    private OvertimeEmployeeAgeCompareType(String argName) {
        name_ = argName.trim().toUpperCase();
        // The first constant constructed creates the map.
        if (values_ == null) {
            values_ = new HashMap<String, OvertimeEmployeeAgeCompareType>();
        }
        values_.put(name_, this);
    }

    /**
     * Gets the name attribute of the OvertimeEmployeeAgeCompareType object.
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
