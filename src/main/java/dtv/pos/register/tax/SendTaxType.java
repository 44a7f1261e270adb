/*
 * Defines a fixed set of named send-sale tax types with a static name registry. Each constructor
 * trims and upper-cases its name and registers the instance in values_, so forName finds the three
 * constants whatever their case or surrounding spaces. Equality and matches compare by name, and a
 * String is compared ignoring case.
 */
package dtv.pos.register.tax;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates a Send Tax Type Code. The various possible Send Tax Types are defined
 * as constants.
 */
public class SendTaxType {

    private static final Logger logger_ = LogManager.getLogger(SendTaxType.class);

    public static final SendTaxType SELLING = new SendTaxType("SELLING");
    public static final SendTaxType DESTINATION = new SendTaxType("DESTINATION");
    public static final SendTaxType DEST_INSTATE = new SendTaxType("DEST_INSTATE");

    /**
     * This field must not get an initializer. It is declared after the constants, so an
     * initializer would run after they registered and would replace the filled map, which is why
     * the constructor creates the map lazily.
     */
    private static Map<String, SendTaxType> values_;

    public static SendTaxType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // The lookup key is normalised the same way as in the constructor; for an unknown name it
        // logs a warning with a stack trace and returns null.
        SendTaxType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + SendTaxType.class.getName() + "] named [" + argName + "].",
                new Throwable("STACK TRACE"));
        }
        return found;
    }

    private final String name_;

    private SendTaxType(String argName) {
        name_ = argName.trim().toUpperCase();

        if (values_ == null) {
            values_ = new HashMap<>();
        }

        values_.put(name_, this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A String argument is compared to the name ignoring case, e.g. "destination" equals
        // DESTINATION.
        if (other instanceof String) {
            return ((String) other).equalsIgnoreCase(name_);
        }
        if (other instanceof SendTaxType) {
            return name_.equals(((SendTaxType) other).name_);
        }
        return false;
    }

    public String getName() {
        return name_;
    }

    @Override
    public int hashCode() {
        return name_.hashCode();
    }

    public boolean matches(String argName) {
        return getName().equalsIgnoreCase(argName);
    }

    @Override
    public String toString() {
        return name_;
    }
}
