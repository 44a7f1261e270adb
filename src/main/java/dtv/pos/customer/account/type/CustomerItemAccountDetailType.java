package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of customer account detail line.
 */
public class CustomerItemAccountDetailType extends AbstractCodeEnum<CustomerItemAccountDetailType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CustomerItemAccountDetailType> values_;
    /** The instances in the order they are declared. */
    private static List<CustomerItemAccountDetailType> ordered_;

    public static final CustomerItemAccountDetailType ITEM = new CustomerItemAccountDetailType("ITEM", true, false, false);
    public static final CustomerItemAccountDetailType PART = new CustomerItemAccountDetailType("PART", true, false, false);
    public static final CustomerItemAccountDetailType TASK = new CustomerItemAccountDetailType("TASK", true, false, false);
    public static final CustomerItemAccountDetailType DEPOSIT = new CustomerItemAccountDetailType("DEPOSIT", false, true, false);
    public static final CustomerItemAccountDetailType PAYMENT = new CustomerItemAccountDetailType("PAYMENT", false, true, false);
    public static final CustomerItemAccountDetailType PAYMENT_TENDER = new CustomerItemAccountDetailType("PAYMENT_TENDER", false, true, false);
    public static final CustomerItemAccountDetailType PAYMENT_REFUND = new CustomerItemAccountDetailType("PAYMENT_REFUND", false, true, false);
    public static final CustomerItemAccountDetailType PICKUP_PAYMENT = new CustomerItemAccountDetailType("PICKUP_PAYMENT", false, true, false);
    public static final CustomerItemAccountDetailType SETUP_FEE = new CustomerItemAccountDetailType("SETUP_FEE", false, false, true);
    public static final CustomerItemAccountDetailType SHIPPING_FEE = new CustomerItemAccountDetailType("SHIPPING_FEE", false, false, true);
    public static final CustomerItemAccountDetailType RESTOCKING_FEE = new CustomerItemAccountDetailType("RESTOCKING_FEE", false, false, true);

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerItemAccountDetailType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CustomerItemAccountDetailType[] getInstances() {
        return ordered_.toArray(new CustomerItemAccountDetailType[0]);
    }

    private final boolean _item;
    private final boolean _payment;
    private final boolean _fee;

    private CustomerItemAccountDetailType(String argName, boolean argItem, boolean argPayment, boolean argFee) {
        super(CustomerItemAccountDetailType.class, argName);
        _item = argItem;
        _payment = argPayment;
        _fee = argFee;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return whether the detail is an item */
    public boolean isItem() {
        return _item;
    }

    /** @return whether the detail is a payment */
    public boolean isPayment() {
        return _payment;
    }

    /** @return whether the detail is a fee */
    public boolean isFee() {
        return _fee;
    }
}
