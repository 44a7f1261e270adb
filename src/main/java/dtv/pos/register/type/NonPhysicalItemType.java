package dtv.pos.register.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of non-physical item (payments, deposits, fees, vouchers, warranties...) that sale lines carry.
 */
public class NonPhysicalItemType extends AbstractCodeEnum<NonPhysicalItemType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, NonPhysicalItemType> values_;
    /** The instances in the order they are declared. */
    private static List<NonPhysicalItemType> ordered_;

    public static final NonPhysicalItemType VOUCHER = new NonPhysicalItemType("VOUCHER", true);
    public static final NonPhysicalItemType DONATION = new NonPhysicalItemType("DONATION", true);
    public static final NonPhysicalItemType LOYALTY_CARD = new NonPhysicalItemType("LOYALTY_CARD", false);
    public static final NonPhysicalItemType CREDIT_PAYMENT = new NonPhysicalItemType("CREDIT_PAYMENT", true);
    public static final NonPhysicalItemType AR_PAYMENT = new NonPhysicalItemType("AR_PAYMENT", true);
    public static final NonPhysicalItemType AR_REVERSAL = new NonPhysicalItemType("AR_REVERSAL", true);
    public static final NonPhysicalItemType EFTLINK_MISC_PAYMENT = new NonPhysicalItemType("EFTLINK_MISC_PAYMENT", true);
    public static final NonPhysicalItemType LAYAWAY_DEPOSIT = new NonPhysicalItemType("LAYAWAY_DEPOSIT", true);
    public static final NonPhysicalItemType LAYAWAY_PAYMENT = new NonPhysicalItemType("LAYAWAY_PAYMENT", true);
    public static final NonPhysicalItemType LAYAWAY_SETUP_FEE = new NonPhysicalItemType("LAYAWAY_SETUP_FEE", false);
    public static final NonPhysicalItemType LAYAWAY_RESTOCKING_FEE = new NonPhysicalItemType("LAYAWAY_RESTOCKING_FEE", false);
    public static final NonPhysicalItemType LAYAWAY_DELINQUENCY_FEE = new NonPhysicalItemType("LAYAWAY_DELINQUENCY_FEE", false);
    public static final NonPhysicalItemType LAYAWAY_ACCOUNT_CREDIT = new NonPhysicalItemType("LAYAWAY_ACCOUNT_CREDIT", true);
    public static final NonPhysicalItemType SP_ORDER_DEPOSIT = new NonPhysicalItemType("SP_ORDER_DEPOSIT", true);
    public static final NonPhysicalItemType SP_ORDER_PAYMENT = new NonPhysicalItemType("SP_ORDER_PAYMENT", true);
    public static final NonPhysicalItemType SP_ORDER_SERVICE_FEE = new NonPhysicalItemType("SP_ORDER_SERVICE_FEE", false);
    public static final NonPhysicalItemType SP_ORDER_SHIPPING_FEE = new NonPhysicalItemType("SP_ORDER_SHIPPING_FEE", false);
    public static final NonPhysicalItemType SP_ORDER_RESTOCKING_FEE = new NonPhysicalItemType("SP_ORDER_RESTOCKING_FEE", false);
    public static final NonPhysicalItemType SP_ORDER_ACCOUNT_CREDIT = new NonPhysicalItemType("SP_ORDER_ACCOUNT_CREDIT", true);
    public static final NonPhysicalItemType WORK_ORDER = new NonPhysicalItemType("WORK_ORDER", false);
    public static final NonPhysicalItemType WORK_ORDER_DEPOSIT = new NonPhysicalItemType("WORK_ORDER_DEPOSIT", true);
    public static final NonPhysicalItemType WORK_ORDER_ACCOUNT_CREDIT = new NonPhysicalItemType("WORK_ORDER_ACCOUNT_CREDIT", true);
    public static final NonPhysicalItemType ORDER_DEPOSIT = new NonPhysicalItemType("ORDER_DEPOSIT", true);
    public static final NonPhysicalItemType ORDER_PAYMENT = new NonPhysicalItemType("ORDER_PAYMENT", true);
    public static final NonPhysicalItemType ORDER_SETUP_FEE = new NonPhysicalItemType("ORDER_SETUP_FEE", false);
    public static final NonPhysicalItemType ORDER_ACCOUNT_CREDIT = new NonPhysicalItemType("ORDER_ACCOUNT_CREDIT", true);
    public static final NonPhysicalItemType SENDSALE_SHIPPING_FEE = new NonPhysicalItemType("SENDSALE_SHIPPING_FEE", false);
    public static final NonPhysicalItemType RESTOCKING_FEE = new NonPhysicalItemType("RESTOCKING_FEE", false);
    public static final NonPhysicalItemType WARRANTY = new NonPhysicalItemType("WARRANTY", false);
    public static final NonPhysicalItemType WARRANTY_RENEWAL = new NonPhysicalItemType("WARRANTY_RENEWAL", false);
    public static final NonPhysicalItemType WARRANTY_GIFT = new NonPhysicalItemType("WARRANTY_GIFT", false);

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static synchronized NonPhysicalItemType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /**
     * Returns the instance of a name, optionally making it: the configurable customer account types make
     * their own &lt;type&gt;_DEPOSIT, &lt;type&gt;_PAYMENT and &lt;type&gt;_ACCOUNT_CREDIT types (these are
     * monetary).
     * @param argName the name (trimmed, case ignored)
     * @param argCreate true to make and register the type if it is unknown
     * @return the instance, or null if the name is null, or unknown and not to be made
     */
    public static synchronized NonPhysicalItemType forName(String argName, boolean argCreate) {
        NonPhysicalItemType type = forName(argName);
        if (type == null && argCreate && argName != null && !argName.trim().isEmpty()) {
            String name = argName.trim().toUpperCase();
            type = new NonPhysicalItemType(name,
                    name.endsWith("_DEPOSIT") || name.endsWith("_PAYMENT") || name.endsWith("_ACCOUNT_CREDIT"));
        }
        return type;
    }

    /** @return all instances, in the order they are declared */
    public static synchronized List<NonPhysicalItemType> getAllNonPhysicalItemTypes() {
        return new ArrayList<>(ordered_);
    }

    /** @return all instances, in the order they are declared */
    public static synchronized NonPhysicalItemType[] getInstances() {
        return ordered_.toArray(new NonPhysicalItemType[0]);
    }

    private final boolean _monetary;

    private NonPhysicalItemType(String argName, boolean argMonetary) {
        super(NonPhysicalItemType.class, argName);
        _monetary = argMonetary;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return whether an item of this type stands for money (payments, deposits, credits, vouchers): never taxed */
    public boolean isMonetary() {
        return _monetary;
    }
}
