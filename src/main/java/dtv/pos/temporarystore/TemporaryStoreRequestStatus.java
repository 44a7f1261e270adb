package dtv.pos.temporarystore;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of a temporary store request.
 */
public class TemporaryStoreRequestStatus extends AbstractCodeEnum<TemporaryStoreRequestStatus> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, TemporaryStoreRequestStatus> values_;
    /** The instances in the order they are declared. */
    private static List<TemporaryStoreRequestStatus> ordered_;

    public static final TemporaryStoreRequestStatus SUBMITTED = new TemporaryStoreRequestStatus("SUBMITTED");
    public static final TemporaryStoreRequestStatus APPROVED = new TemporaryStoreRequestStatus("APPROVED");
    public static final TemporaryStoreRequestStatus REJECTED = new TemporaryStoreRequestStatus("REJECTED");
    public static final TemporaryStoreRequestStatus CANCELLED = new TemporaryStoreRequestStatus("CANCELLED");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static TemporaryStoreRequestStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static TemporaryStoreRequestStatus[] getInstances() {
        return ordered_.toArray(new TemporaryStoreRequestStatus[0]);
    }

    private TemporaryStoreRequestStatus(String argName) {
        super(TemporaryStoreRequestStatus.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
