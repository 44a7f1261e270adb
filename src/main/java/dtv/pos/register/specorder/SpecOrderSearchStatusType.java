/*
 * Defines a fixed set of special order search statuses. Each is named after the account state of
 * the same name and has a sort order from 10 to 50. The constructor registers every instance in a
 * static map keyed by its code. forName looks names up in that map, and getInstances sorts the
 * registered instances once and caches the list.
 */
package dtv.pos.register.specorder;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Typesafe enum depicting a specific status on which to search.
 * 
 */
@SuppressWarnings("serial")
public class SpecOrderSearchStatusType extends AbstractCodeEnum {
    private static final Logger logger_ = LogManager.getLogger(SpecOrderSearchStatusType.class);
    public static final SpecOrderSearchStatusType OPEN = new SpecOrderSearchStatusType(CustomerAccountStateType.OPEN.getName(), 10);
    public static final SpecOrderSearchStatusType READY_TO_PICKUP = new SpecOrderSearchStatusType(CustomerAccountStateType.READY_TO_PICKUP.getName(), 20);
    public static final SpecOrderSearchStatusType CLOSED = new SpecOrderSearchStatusType(CustomerAccountStateType.CLOSED.getName(), 30);
    public static final SpecOrderSearchStatusType CLOSED_ESCROW = new SpecOrderSearchStatusType(CustomerAccountStateType.CLOSED_ESCROW.getName(), 40);
    public static final SpecOrderSearchStatusType VOID = new SpecOrderSearchStatusType(CustomerAccountStateType.VOID.getName(), 50);

    /**
     * Has no initializer: the constants above are built first, so the constructor creates the map.
     * An initializer here would run after them and replace the filled map.
     */
    private static Map<String,SpecOrderSearchStatusType> values_;
    private static volatile List<SpecOrderSearchStatusType> sortedInstances_;

    public static SpecOrderSearchStatusType forName(String argName) {
        if (argName == null) {
            return null;
        }

        // The key is the argument trimmed and upper-cased. An unknown name logs a warning with a
        // stack trace and returns null.
        SpecOrderSearchStatusType found = values_.get(argName.trim().toUpperCase());

        if (found == null) {
            logger_.warn("There is no instance of [" + SpecOrderSearchStatusType.class.getName()
                         + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }

        return found;
    }

    public static Collection<? extends SpecOrderSearchStatusType> getInstances() {
        // The volatile field is read once. Concurrent first calls may each build and store a list,
        // but every list is made from the same map and sorted the same way.
        List<SpecOrderSearchStatusType> sorted = sortedInstances_;
        if (sorted == null) {
            sorted = new ArrayList<>(values_.values());

            // Sorting uses the instances' natural ordering from the superclass.
            Collections.sort(sorted);
            sortedInstances_ = sorted;
        }

        return sorted;
    }

    private SpecOrderSearchStatusType(String argName, int argSortOrder) {
        super(SpecOrderSearchStatusType.class, argName, argSortOrder);

        if (values_ == null) {
            values_ = new HashMap<>();
        }

        // Registration is keyed by the superclass's code, so a later instance with the same code
        // would replace an earlier one.
        values_.put(getCode(), this);
    }
}
