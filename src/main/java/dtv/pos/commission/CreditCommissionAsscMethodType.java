package dtv.pos.commission;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How the commissioned associate of a line is chosen by default.
 */
public class CreditCommissionAsscMethodType extends AbstractCodeEnum<CreditCommissionAsscMethodType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CreditCommissionAsscMethodType> values_;
    /** The instances in the order they are declared. */
    private static List<CreditCommissionAsscMethodType> ordered_;

    public static final CreditCommissionAsscMethodType CURRENT_CASHIER = new CreditCommissionAsscMethodType("CURRENT_CASHIER");
    public static final CreditCommissionAsscMethodType CURRENT_COMMISSIONED_ASSC = new CreditCommissionAsscMethodType("CURRENT_COMMISSIONED_ASSC");
    public static final CreditCommissionAsscMethodType ORIGINAL_COMMISSIONED_ASSC = new CreditCommissionAsscMethodType("ORIGINAL_COMMISSIONED_ASSC");
    public static final CreditCommissionAsscMethodType HOUSE_ACCOUNT = new CreditCommissionAsscMethodType("HOUSE_ACCOUNT");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CreditCommissionAsscMethodType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CreditCommissionAsscMethodType[] getInstances() {
        return ordered_.toArray(new CreditCommissionAsscMethodType[0]);
    }

    private CreditCommissionAsscMethodType(String argName) {
        super(CreditCommissionAsscMethodType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
