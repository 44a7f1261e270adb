package dtv.pos.inventory.count;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of an inventory count sheet.
 */
public class CountSheetStatus extends AbstractCodeEnum<CountSheetStatus> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CountSheetStatus> values_;
    /** The instances in the order they are declared. */
    private static List<CountSheetStatus> ordered_;

    public static final CountSheetStatus PRELIMINARY = new CountSheetStatus("PRELIMINARY");
    public static final CountSheetStatus PRINTED = new CountSheetStatus("PRINTED");
    public static final CountSheetStatus SAVED = new CountSheetStatus("SAVED");
    public static final CountSheetStatus SUBMITTED = new CountSheetStatus("SUBMITTED");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CountSheetStatus forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CountSheetStatus[] getInstances() {
        return ordered_.toArray(new CountSheetStatus[0]);
    }

    private CountSheetStatus(String argName) {
        super(CountSheetStatus.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
