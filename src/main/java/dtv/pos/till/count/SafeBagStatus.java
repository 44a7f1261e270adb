package dtv.pos.till.count;

import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.util.ISortable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of a safe bag: not yet declared, available for funds, counted (holding funds), deposited.
 */
public class SafeBagStatus extends AbstractCodeEnum<SafeBagStatus> implements ISortable {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, SafeBagStatus> values_;
    /** The instances in the order they are declared. */
    private static List<SafeBagStatus> ordered_;

    public static final SafeBagStatus UNDECLARED = new SafeBagStatus("UNDECLARED");
    public static final SafeBagStatus AVAILABLE = new SafeBagStatus("AVAILABLE");
    public static final SafeBagStatus COUNTED = new SafeBagStatus("COUNTED");
    public static final SafeBagStatus DEPOSITED = new SafeBagStatus("DEPOSITED");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static SafeBagStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static SafeBagStatus[] getInstances() {
        return ordered_.toArray(new SafeBagStatus[0]);
    }

    private SafeBagStatus(String argName) {
        super(SafeBagStatus.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the place of the state in lists (its position among the states declared above) */
    @Override
    public int getSortOrder() {
        return ordered_.indexOf(this) + 1;
    }
}
