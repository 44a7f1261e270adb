/*
 * Defines a fixed set of named activity codes for charge-account history entries and lets callers
 * look one up by name. Each constant's constructor registers the new instance in a static map
 * keyed by its getName() value. forName normalizes the input and reads that map, so lookups only
 * work once the class has been initialized and its constants created.
 */
package dtv.pos.houseaccount.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This enumeration defines the possible types of activity for a given account history line item.
 */
public class ChargeAccountHistoryActivityEnumType extends AbstractCodeEnum<ChargeAccountHistoryActivityEnumType> {

    /** A Logger instance */
    private static final Logger logger_ = LogManager.getLogger(ChargeAccountHistoryActivityEnumType.class);

    /**
     * Has no initializer; the constructor creates it on the first registration, so it is non-null
     * once any constant exists.
     */
    private static Map<String, ChargeAccountHistoryActivityEnumType> values_;

    public static final ChargeAccountHistoryActivityEnumType PAYMENT = new ChargeAccountHistoryActivityEnumType("PAYMENT");
    public static final ChargeAccountHistoryActivityEnumType REVERSAL = new ChargeAccountHistoryActivityEnumType("REVERSAL");
    public static final ChargeAccountHistoryActivityEnumType CHARGE = new ChargeAccountHistoryActivityEnumType("CHARGE");
    public static final ChargeAccountHistoryActivityEnumType CREDIT = new ChargeAccountHistoryActivityEnumType("CREDIT");
    public static final ChargeAccountHistoryActivityEnumType ADJUSTMENT = new ChargeAccountHistoryActivityEnumType("ADJUSTMENT");
    public static final ChargeAccountHistoryActivityEnumType VOID_PAYMENT = new ChargeAccountHistoryActivityEnumType("VOID_PAYMENT");
    public static final ChargeAccountHistoryActivityEnumType VOID_CHARGE = new ChargeAccountHistoryActivityEnumType("VOID_CHARGE");
    public static final ChargeAccountHistoryActivityEnumType VOID_CREDIT = new ChargeAccountHistoryActivityEnumType("VOID_CREDIT");

    public static ChargeAccountHistoryActivityEnumType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Input is trimmed and upper-cased before the lookup, so " payment " is looked up as
        // "PAYMENT"; an unknown name yields null.
        ChargeAccountHistoryActivityEnumType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // An unknown name is logged at warn level with a synthetic Throwable so the caller's
            // stack shows in the log; null is still returned rather than an exception thrown.
            logger_.warn("There is no instance of [" + ChargeAccountHistoryActivityEnumType.class.getName() + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    protected ChargeAccountHistoryActivityEnumType(String argName) {
        super(ChargeAccountHistoryActivityEnumType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
        }
        // Registering here makes every instance, including any built through this protected
        // constructor by a subclass, reachable from forName; a repeated name replaces the earlier
        // entry.
        values_.put(getName(), this);
    }
}
