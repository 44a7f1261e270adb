package dtv.xst.xom.impl.order;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of order fee.
 */
public class FeeType extends AbstractCodeEnum<FeeType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, FeeType> values_;
    /** The instances in the order they are declared. */
    private static List<FeeType> ordered_;

    /** The fee for shipping the goods. */
    public static final FeeType SHIPPING = new FeeType("SHIPPING");
    /** The fee for setting up the order. */
    public static final FeeType SETUP = new FeeType("SETUP");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static FeeType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static FeeType[] getInstances() {
        return ordered_.toArray(new FeeType[0]);
    }

    /**
     * Creates an instance.
     * @param argName the name
     */
    private FeeType(String argName) {
        super(FeeType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
