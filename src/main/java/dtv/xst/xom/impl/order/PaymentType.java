package dtv.xst.xom.impl.order;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of order payment.
 */
public class PaymentType extends AbstractCodeEnum<PaymentType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, PaymentType> values_;
    /** The instances in the order they are declared. */
    private static List<PaymentType> ordered_;

    /** A deposit taken when the order is made. */
    public static final PaymentType DEPOSIT = new PaymentType("DEPOSIT");
    /** A payment taken when the goods are picked up. */
    public static final PaymentType PAYMENT = new PaymentType("PAYMENT");
    /** A refund of money paid for the order. */
    public static final PaymentType REFUND = new PaymentType("REFUND");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static PaymentType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static PaymentType[] getInstances() {
        return ordered_.toArray(new PaymentType[0]);
    }

    /**
     * Creates an instance.
     * @param argName the name
     */
    private PaymentType(String argName) {
        super(PaymentType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
