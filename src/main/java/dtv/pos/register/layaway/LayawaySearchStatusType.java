package dtv.pos.register.layaway;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layaway account states a layaway search can ask for (each names a customer account state).
 */
public class LayawaySearchStatusType extends AbstractCodeEnum<LayawaySearchStatusType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, LayawaySearchStatusType> values_;
    /** The instances in the order they are declared. */
    private static List<LayawaySearchStatusType> ordered_;

    public static final LayawaySearchStatusType OPEN = new LayawaySearchStatusType("OPEN");
    public static final LayawaySearchStatusType OVERDUE = new LayawaySearchStatusType("OVERDUE");
    public static final LayawaySearchStatusType DELINQUENT = new LayawaySearchStatusType("DELINQUENT");
    public static final LayawaySearchStatusType INACTIVE = new LayawaySearchStatusType("INACTIVE");
    public static final LayawaySearchStatusType CLOSED = new LayawaySearchStatusType("CLOSED");
    public static final LayawaySearchStatusType VOID = new LayawaySearchStatusType("VOID");
    public static final LayawaySearchStatusType ABANDONED = new LayawaySearchStatusType("ABANDONED");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static LayawaySearchStatusType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static List<LayawaySearchStatusType> getInstances() {
        return new ArrayList<>(ordered_);
    }

    private LayawaySearchStatusType(String argName) {
        super(LayawaySearchStatusType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
