package dtv.pos.pricing.discount.type;

import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IVoucherDiscountLineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of discounts (discount type codes).
 */
public class DiscountType extends AbstractCodeEnum<DiscountType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, DiscountType> values_;
    /** The instances in the order they are declared. */
    private static List<DiscountType> ordered_;

    public static final DiscountType DISCOUNT = new DiscountType("DISCOUNT", IDiscountLineItem.class);
    public static final DiscountType NOF_COUPON = new DiscountType("NOF_COUPON", IDiscountLineItem.class);
    public static final DiscountType AWARD = new DiscountType("AWARD", IDiscountLineItem.class);
    public static final DiscountType VOUCHER = new DiscountType("VOUCHER", IVoucherDiscountLineItem.class);
    public static final DiscountType BOUNCE_BACK_COUPON = new DiscountType("BOUNCE_BACK_COUPON", IDiscountLineItem.class);

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static DiscountType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static DiscountType[] getInstances() {
        return ordered_.toArray(new DiscountType[0]);
    }

    private final Class<? extends IDiscountLineItem> _interfaceClass;

    private DiscountType(String argName, Class<? extends IDiscountLineItem> argInterfaceClass) {
        super(DiscountType.class, argName);
        _interfaceClass = argInterfaceClass;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the data interface of the discount lines of this kind */
    public Class<? extends IDiscountLineItem> getInterfaceClass() {
        return _interfaceClass;
    }
}
