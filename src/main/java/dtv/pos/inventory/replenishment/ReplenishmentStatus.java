package dtv.pos.inventory.replenishment;

import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ReplenishmentStatus is a code object.
 *
 */
@SuppressWarnings("serial")
public class ReplenishmentStatus extends AbstractCodeEnum<ReplenishmentStatus> {
    private static final Logger _logger = LogManager.getLogger(ReplenishmentStatus.class);
    /**
     * Each constant's ordinal is the map size after it is inserted, so declaration order gives
     * OPEN 1 through CANCELLED 6. Reordering these lines changes getLowestCommonDemoninator.
     */
    public static final ReplenishmentStatus OPEN = new ReplenishmentStatus("OPEN");
    public static final ReplenishmentStatus SUBMITTED = new ReplenishmentStatus("SUBMITTED");
    public static final ReplenishmentStatus CONFIRMED = new ReplenishmentStatus("CONFIRMED");
    public static final ReplenishmentStatus PARTIALLY_RECEIVED = new ReplenishmentStatus("PARTIALLY_RECEIVED");
    public static final ReplenishmentStatus CLOSED = new ReplenishmentStatus("CLOSED");
    public static final ReplenishmentStatus CANCELLED = new ReplenishmentStatus("CANCELLED");
    /**
     * Must have no initializer. Static initializers run in text order after the constants above,
     * so one here would replace the map they filled.
     */
    private static Map<String, ReplenishmentStatus> _values;
    /**
     * Filled on first request from HashMap iteration order, not declaration order.
     */
    private static ReplenishmentStatus[] _instances;
    private int ordinal;

    /**
     * Returns the replenishment status indicated by argName.
     *
     * @param argName
     * @return the matching status, or {@code null} if there is none
     */
    public static ReplenishmentStatus forName(String argName) {
        if (argName == null)
            return null;

        // The name is trimmed and upper-cased before lookup. A miss logs a warning with a stack
        // trace and returns null.
        ReplenishmentStatus found = _values.get(argName.trim().toUpperCase());
        if (found == null) {
            _logger.warn("There is no instance of [" + ReplenishmentStatus.class.getName() + "] named [" + argName
                    + "].", new Throwable("STACK TRACE"));
        }

        return found;
    }

    /**
     * Returns an array of all of the ReplenishmentStatus values.
     *
     * @return all ReplenishmentStatus values
     */
    public static ReplenishmentStatus[] getInstances() {
        if (_instances == null)
            _instances = _values.values().toArray(new ReplenishmentStatus[0]);
        return _instances;
    }

    /**
     * determine least-permissive status from within a list of statuses
     *
     * @param argStatuses
     *            a list of ReplenishmentStatus values
     * @return the {@link ReplenishmentStatus} that represents the least-permissive state
     */
    public static ReplenishmentStatus getLowestCommonDemoninator(Collection<ReplenishmentStatus> argStatuses) {
        // An empty collection returns null. On equal ordinals, the first one met is kept.
        ReplenishmentStatus lowest = null;

        for (ReplenishmentStatus status : argStatuses) {
            if (lowest == null || status.ordinal < lowest.ordinal)
                lowest = status;
        }

        return lowest;
    }

    /**
     * Creates a status and registers it under its code.
     *
     * @param argName
     *            the status name
     */
    protected ReplenishmentStatus(String argName) {
        super(ReplenishmentStatus.class, argName);

        if (_values == null) {
            _values = new HashMap<String, ReplenishmentStatus>();
        }

        // A second instance with an already registered code is not stored, and its ordinal stays
        // 0. That makes it the lowest in getLowestCommonDemoninator.
        if (!_values.containsKey(getCode())) {
            _values.put(getCode(), this);
            ordinal = _values.size();
        }
    }

    /**
     * @param argValue
     *            {@link IInventoryDocument} object.
     * @return {@code true} if the statuses match; otherwise {@code false}
     */
    public boolean matches(IInventoryDocument argValue) {
        // A null document never matches.
        return argValue != null && matches(argValue.getStatusCode());
    }

    /**
     * @param argValue
     *            {@link InventoryOrderSearchResult}
     * @return {@code true} if the statuses match; otherwise {@code false}
     */
    public boolean matches(InventoryOrderSearchResult argValue) {
        return argValue != null && matches(argValue.getStatusCode());
    }

    /**
     * @param argValue
     *            The status to test
     * @return True if value and status match.
     */
    @Override
    public boolean matches(String argValue) {
        // Compares by name ignoring case. A null value gives false.
        return this.getName().equalsIgnoreCase(argValue);
    }
}
