/*
 * Keeps a registry of named break-point types. Each instance created by the static initializers
 * adds itself to a shared map under its trimmed, upper-cased name, and forName looks names up in
 * that map. Equality and hash depend only on that name.
 */
package dtv.pos.register.tax;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Type constants for tax break points.
 */
public class TaxBreakPointType {

    private static final Logger logger_ = LogManager.getLogger(TaxBreakPointType.class);

    public static final TaxBreakPointType FULL = new TaxBreakPointType("FULL");
    public static final TaxBreakPointType PART = new TaxBreakPointType("PART");

    /**
     * Left without an initializer because static initializers run in textual order. FULL and PART
     * are built first, and the constructor creates this map lazily; an initializer here would run
     * after them and discard both entries.
     */
    private static Map<String, TaxBreakPointType> values_;

    private final String name_;

    /**
     * Returns the TaxBreakPointType with the given type name if it exists.
     */
    public static TaxBreakPointType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Input is normalized the same way as in the constructor, so " full " finds FULL. An
        // unknown name logs a warning with a stack trace and returns null.
        TaxBreakPointType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + TaxBreakPointType.class.getName()
                + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    private TaxBreakPointType(String argName) {
        name_ = argName.trim().toUpperCase();
        if (values_ == null) {
            values_ = new HashMap<String, TaxBreakPointType>();
        }
        values_.put(name_, this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof String) {
            // A String matches ignoring case but without trimming, so "part" equals PART while "
            // part" does not.
            return ((String) other).equalsIgnoreCase(name_);
        } else if (other instanceof TaxBreakPointType) {
            return name_.equals(((TaxBreakPointType) other).name_);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name_.hashCode();
    }

    @Override
    public String toString() {
        return name_;
    }
}
