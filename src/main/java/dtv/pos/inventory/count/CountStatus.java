package dtv.pos.inventory.count;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of an inventory count (and of its buckets).
 */
public class CountStatus extends AbstractCodeEnum<CountStatus> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CountStatus> values_;
    /** The instances in the order they are declared. */
    private static List<CountStatus> ordered_;

    public static final CountStatus NEW = new CountStatus("NEW");
    public static final CountStatus INITIATED = new CountStatus("INITIATED");
    public static final CountStatus SUBMITTED = new CountStatus("SUBMITTED");
    public static final CountStatus COMPLETE = new CountStatus("COMPLETE");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CountStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CountStatus[] getInstances() {
        return ordered_.toArray(new CountStatus[0]);
    }

    private CountStatus(String argName) {
        super(CountStatus.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
