package dtv.pos.inventory.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of an inventory document (and of its shipments and cartons).
 */
public class InventoryDocumentStatus extends AbstractCodeEnum<InventoryDocumentStatus> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, InventoryDocumentStatus> values_;
    /** The instances in the order they are declared. */
    private static List<InventoryDocumentStatus> ordered_;

    public static final InventoryDocumentStatus OPEN = new InventoryDocumentStatus("OPEN");
    public static final InventoryDocumentStatus IN_PROCESS = new InventoryDocumentStatus("IN_PROCESS");
    public static final InventoryDocumentStatus CLOSED = new InventoryDocumentStatus("CLOSED");
    public static final InventoryDocumentStatus CANCELED = new InventoryDocumentStatus("CANCELED");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static InventoryDocumentStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static InventoryDocumentStatus[] getInstances() {
        return ordered_.toArray(new InventoryDocumentStatus[0]);
    }

    private InventoryDocumentStatus(String argName) {
        super(InventoryDocumentStatus.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the place of the state in lists (its position among the states declared above) */
    public int getSortOrder() {
        return ordered_.indexOf(this) + 1;
    }
}
