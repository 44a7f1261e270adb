package dtv.pos.inventory.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Determines which restrictions will be used when compiling the data for the entity
 * 
 * ALL - return all count entries regardless of origin STORE -return only count entries created on
 * the POS OTHER -return only count entries created on other registers HOME_OFFICE -return only
 * count entries created at Home office
 */
@SuppressWarnings("serial")
public class CreatedByType extends AbstractCodeEnum {
    private static final Logger logger_ = LogManager.getLogger(CreatedByType.class);
    /**
     * These constants register themselves in values_ as they are built, so every instance must be
     * declared as a static field here.
     */
    public static final CreatedByType ALL = new CreatedByType("ALL");
    public static final CreatedByType STORE = new CreatedByType("STORE");
    public static final CreatedByType OTHER = new CreatedByType("OTHER");
    public static final CreatedByType HOME_OFFICE = new CreatedByType("HOME_OFFICE");
    /**
     * This field must have no initializer. Statics initialize in textual order, so an initializer
     * here would run after the constants above and replace the map they filled.
     */
    private static Map<String, CreatedByType> values_;
    private static volatile CreatedByType[] sortedInstances_;

    /**
     * Returns the enum instance with the given name from the set of unique enumerations of this
     * type. If no match is found, null is returned. This method trims the name of its leading and
     * trailing spaces and is case insensitive
     * 
     * @param argName the name of the result to return
     * @return The unique enumeration of this type with the given name,
     */
    public static CreatedByType forName(String argName) {
        // A null name returns null without logging a warning.
        if (argName == null) {
            return null;
        }
        // Input is trimmed and upper-cased, so " store " finds STORE. Only codes stored in upper
        // case can ever be found.
        CreatedByType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // The Throwable is logged only to record the caller's stack; nothing is thrown.
            logger_.warn("There is no instance of [" + CreatedByType.class.getName() + "] named ["
                    + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     * Gets the instances attribute of the CreatedByType object
     * 
     * @return The instances value
     */
    public static CreatedByType[] getInstances() {
        // The sorted array is built once and then cached. Every caller gets the same array
        // instance.
        CreatedByType[] sorted = sortedInstances_;
        if (sorted == null) {
            sorted = values_.values().toArray(new CreatedByType[0]);
            Arrays.sort(sorted);
            sortedInstances_ = sorted;
        }
        return sorted;
    }

    /**
     * Creates a new CreatedByType object.
     * 
     * @param argName
     */
    protected CreatedByType(String argName) {
        super(CreatedByType.class, argName);
        // The map is created on first construction because the constants are built before values_
        // would otherwise be set.
        if (values_ == null) {
            values_ = new HashMap<String, CreatedByType>();
        }
        values_.put(getCode(), this);
    }
}
