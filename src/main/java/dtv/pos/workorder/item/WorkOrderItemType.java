package dtv.pos.workorder.item;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Code enum of the sources a work order item can be taken from, registered by code.
 */
public class WorkOrderItemType extends AbstractCodeEnum {

    private static final Logger logger_ = LogManager.getLogger(WorkOrderItemType.class);

    public static final WorkOrderItemType CURRENT_TRANS = new WorkOrderItemType("CURRENT_TRANS");
    public static final WorkOrderItemType DUMMY_ITEM = new WorkOrderItemType("DUMMY_ITEM");
    public static final WorkOrderItemType PREVIOUS_TRANS = new WorkOrderItemType("PREVIOUS_TRANS");
    public static final WorkOrderItemType CUST_HIST = new WorkOrderItemType("CUST_HIST");
    public static final WorkOrderItemType NO_RECEIPT = new WorkOrderItemType("NO_RECEIPT");

    /**
     * Has no initializer on purpose. Static fields initialize in textual order, so an initializer
     * here would run after the constants above and wipe their registrations.
     */
    private static Map<String, WorkOrderItemType> values_;

    /**
     * Give me the instance named.
     *
     * @param argName The name of the instance I want (case insensitive).
     * @return that instance. Can return null.
     */
    public static WorkOrderItemType forName(String argName) {
        if (argName == null) {
            return null;
        }

        // The name is trimmed and upper-cased before lookup, so only codes stored in upper case
        // can be found.
        WorkOrderItemType found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            // An unknown name logs a warning with a Throwable to capture the caller's stack, then
            // returns null.
            logger_.warn("There is no instance of [" + WorkOrderItemType.class.getName() + "] named [" + argName + "].",
                    new Throwable());

        }
        return found;
    }

    public static Set<WorkOrderItemType> listAllItemTypes() {
        // Ordered by the types' natural ordering. A new set is built each time, so callers may
        // change it freely.
        Set<WorkOrderItemType> results = new TreeSet<WorkOrderItemType>();
        for (Map.Entry<String, WorkOrderItemType> entry : values_.entrySet()) {
            results.add(entry.getValue());
        }
        return results;
    }

    /**
     * Creates an instance and registers it by its code.
     *
     * <p><b>NOTE:</b> This constructor cannot be private since extending classes must use it.
     *
     * @param argName the name of the instance
     */
    protected WorkOrderItemType(String argName) {
        super(WorkOrderItemType.class, argName);

        // Created lazily because the constructor runs during static initialization of the
        // constants.
        if (values_ == null) {
            values_ = new TreeMap<String, WorkOrderItemType>();
        }

        // Registering a code that already exists replaces the earlier instance.
        values_.put(getCode(), this);
    }
}
