package dtv.pos.register.layaway.type;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Contains the fee types for layaways.
 */
public class LayawayFeeType {
    private static final Logger logger = LogManager.getLogger(LayawayFeeType.class);
    public static final LayawayFeeType TRANSACTION = new LayawayFeeType("TRANSACTION");
    public static final LayawayFeeType ITEM = new LayawayFeeType("ITEM");
    public static final LayawayFeeType PCT_TOTAL = new LayawayFeeType("PCT_TOTAL");
    public static final LayawayFeeType PCT_DELINQUENT = new LayawayFeeType("PCT_DELINQUENT");
    /**
     * Left without an initializer on purpose: the constants above are built first and fill this
     * map from the constructor. An initializer here would run after them and replace the filled
     * map.
     */
    private static Map<String, LayawayFeeType> values_;
    private final String name_;

    /**
     * Finds an instance of the {@link LayawayFeeType} with the specified name.
     *
     * @param argName the name of the instance that should be returned.
     * @return the {@link LayawayFeeType} instance with the specified name, or null if the specified name is null or
     *         there is no instance of {@link LayawayFeeType} with that name.
     */
    public static LayawayFeeType forName(String argName) {
        if (argName != null) {
            // Keys are stored trimmed and upper-cased, so " item " and "Item" both find ITEM.
            LayawayFeeType found = values_.get(argName.trim().toUpperCase());
            if (found == null) {
                // An unknown name only logs a warning with a stack trace and yields null; it does
                // not throw.
                logger.warn("There is no instance of [" + LayawayFeeType.class.getName() + "] named [" + argName + "].",
                    new Throwable("STACK TRACE"));
            }
            return found;
        }
        return null;
    }

    /**
     * Creates a new instance of LayawayFeeType
     *
     * @param argName name assigned to this constant
     */
    private LayawayFeeType(String argName) {
        // Normalised once, so the map key and toString() always agree.
        name_ = argName.trim().toUpperCase();
        if (values_ == null) {
            values_ = new HashMap<String, LayawayFeeType>();
        }
        values_.put(name_, this);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return name_;
    }
}
