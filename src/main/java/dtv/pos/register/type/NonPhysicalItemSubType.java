package dtv.pos.register.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sub-kinds of non-physical item.
 */
public class NonPhysicalItemSubType extends AbstractCodeEnum<NonPhysicalItemSubType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, NonPhysicalItemSubType> values_;
    /** The instances in the order they are declared. */
    private static List<NonPhysicalItemSubType> ordered_;

    public static final NonPhysicalItemSubType PAYMENT = new NonPhysicalItemSubType("PAYMENT");
    public static final NonPhysicalItemSubType DEPOSIT = new NonPhysicalItemSubType("DEPOSIT");
    public static final NonPhysicalItemSubType DEPOSIT_REFUND = new NonPhysicalItemSubType("DEPOSIT_REFUND");
    public static final NonPhysicalItemSubType FEE = new NonPhysicalItemSubType("FEE");
    public static final NonPhysicalItemSubType LOYALTY_PURCHASE = new NonPhysicalItemSubType("LOYALTY_PURCHASE");
    public static final NonPhysicalItemSubType LOYALTY_RENEWAL = new NonPhysicalItemSubType("LOYALTY_RENEWAL");
    public static final NonPhysicalItemSubType EFTLINK_TOP_UP = new NonPhysicalItemSubType("EFTLINK_TOP_UP");
    public static final NonPhysicalItemSubType EFTLINK_BILLING = new NonPhysicalItemSubType("EFTLINK_BILLING");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static NonPhysicalItemSubType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static NonPhysicalItemSubType[] getInstances() {
        return ordered_.toArray(new NonPhysicalItemSubType[0]);
    }

    private NonPhysicalItemSubType(String argName) {
        super(NonPhysicalItemSubType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
