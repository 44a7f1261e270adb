package dtv.pos.register;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of line item associations (a child line tied to a parent line).
 */
public class LineItemAssociationType extends AbstractCodeEnum<LineItemAssociationType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, LineItemAssociationType> values_;
    /** The instances in the order they are declared. */
    private static List<LineItemAssociationType> ordered_;

    public static final LineItemAssociationType WARRANTY = new LineItemAssociationType("WARRANTY");
    public static final LineItemAssociationType RESTOCKING_FEE = new LineItemAssociationType("RESTOCKING_FEE");
    public static final LineItemAssociationType SENDSALE_FEE = new LineItemAssociationType("SENDSALE_FEE");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static LineItemAssociationType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static LineItemAssociationType[] getInstances() {
        return ordered_.toArray(new LineItemAssociationType[0]);
    }

    private LineItemAssociationType(String argName) {
        super(LineItemAssociationType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
