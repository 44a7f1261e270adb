package dtv.pos.payroll.types;

import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Type for capturing whether the payroll system should pick the nearest, prior, or
 * after working day for overtime processing when the last day selected falls on an
 * invalid day for overtime processing.
 */
public class PayrollOvertimeExtraDayParamType {
    /* log4j logger: dtv.pos.payroll.types.PayrollOvertimeExtraDayParamType */
    private static final Logger logger_ = LogManager.getLogger(PayrollOvertimeExtraDayParamType.class);

    /**
     * Each constant adds itself to values_ during static initialization.
     */
    public static final PayrollOvertimeExtraDayParamType NEAREST
            = new PayrollOvertimeExtraDayParamType("NEAREST");

    public static final PayrollOvertimeExtraDayParamType BEFORE
            = new PayrollOvertimeExtraDayParamType("BEFORE");

    public static final PayrollOvertimeExtraDayParamType AFTER
            = new PayrollOvertimeExtraDayParamType("AFTER");

    /**
     * Must stay without an initializer. It is declared after the constants, so an initializer
     * would run after them and drop their entries.
     */
    private static Map<String, PayrollOvertimeExtraDayParamType> values_;

    private final String name_;

    /**
     * Factory method to retrieve the instance named by a configuration object. Returns null if
     * the argument is null or no instance matches; the lookup ignores case and surrounding
     * whitespace.
     *
     * @param argName the configuration object naming an instance.
     * @return the retrieved instance or null.
     */
    public static PayrollOvertimeExtraDayParamType forName(IConfigObject argName) {
        if (argName == null) {
            return null;
        }
        // Matches the config value's toString() text, trimmed and uppercased; for example "
        // before" finds BEFORE.
        PayrollOvertimeExtraDayParamType found =
                values_.get(argName.toString().trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of ["
                            + PayrollOvertimeExtraDayParamType.class.getName() + "] named ["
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
    public static PayrollOvertimeExtraDayParamType forName(String argName) {
        if (argName == null) {
            return null;
        }
        PayrollOvertimeExtraDayParamType found =
                values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // Unknown names log a warning and return null. This String variant also logs the
            // calling stack.
            logger_.warn("There is no instance of ["
                            + PayrollOvertimeExtraDayParamType.class.getName() + "] named ["
                            + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /** Creates a PayrollOvertimeExtraDayParamType instance. */
    private PayrollOvertimeExtraDayParamType(String argName) {
        name_ = argName.trim().toUpperCase();
        // Created by whichever constant is constructed first, which is NEAREST in the declared
        // order.
        if (values_ == null) {
            values_ = new HashMap<String, PayrollOvertimeExtraDayParamType>();
        }
        values_.put(name_, this);
    }

    /**
     * Gets the name attribute of the PayrollOvertimeExtraDayParamType object.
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
