package dtv.pos.warranty;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of a warranty.
 */
public class WarrantyStatusType extends AbstractCodeEnum<WarrantyStatusType> implements IWarrantyStatusType {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, WarrantyStatusType> values_;
    /** The instances in the order they are declared. */
    private static List<WarrantyStatusType> ordered_;

    public static final WarrantyStatusType OPEN = new WarrantyStatusType("OPEN", false);
    public static final WarrantyStatusType CLOSED = new WarrantyStatusType("CLOSED", true);

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static WarrantyStatusType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static WarrantyStatusType[] getInstances() {
        return ordered_.toArray(new WarrantyStatusType[0]);
    }

    private final boolean _closed;

    private WarrantyStatusType(String argName, boolean argClosed) {
        super(WarrantyStatusType.class, argName);
        _closed = argClosed;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the state's text (Open, Closed), which the warranty messages name */
    @Override
    public String toString() {
        return getDescription();
    }

    /** @return whether a warranty in this state is closed */
    @Override
    public boolean isClosed() {
        return _closed;
    }
}
