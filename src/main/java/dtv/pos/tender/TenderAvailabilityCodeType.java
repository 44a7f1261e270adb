package dtv.pos.tender;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The uses a tender can be made available for (its availability codes); a tender may also be available for sale item types (LAYAWAY, ORDER...), which are checked by their names.
 */
public class TenderAvailabilityCodeType extends AbstractCodeEnum<TenderAvailabilityCodeType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, TenderAvailabilityCodeType> values_;
    /** The instances in the order they are declared. */
    private static List<TenderAvailabilityCodeType> ordered_;

    public static final TenderAvailabilityCodeType SALE = new TenderAvailabilityCodeType("SALE");
    public static final TenderAvailabilityCodeType RETURN_WITH_RECEIPT = new TenderAvailabilityCodeType("RETURN_WITH_RECEIPT");
    public static final TenderAvailabilityCodeType RETURN_WITHOUT_RECEIPT = new TenderAvailabilityCodeType("RETURN_WITHOUT_RECEIPT");
    public static final TenderAvailabilityCodeType RETURN_WITH_GIFT_RECEIPT = new TenderAvailabilityCodeType("RETURN_WITH_GIFT_RECEIPT");
    public static final TenderAvailabilityCodeType CHANGE = new TenderAvailabilityCodeType("CHANGE");
    public static final TenderAvailabilityCodeType CUSTOMER_NOT_PRESENT = new TenderAvailabilityCodeType("CUSTOMER_NOT_PRESENT");
    public static final TenderAvailabilityCodeType TILL_COUNT = new TenderAvailabilityCodeType("TILL_COUNT");
    public static final TenderAvailabilityCodeType DEPOSIT = new TenderAvailabilityCodeType("DEPOSIT");
    public static final TenderAvailabilityCodeType TENDER_EXCHANGE_IN = new TenderAvailabilityCodeType("TENDER_EXCHANGE_IN");
    public static final TenderAvailabilityCodeType TENDER_EXCHANGE_OUT = new TenderAvailabilityCodeType("TENDER_EXCHANGE_OUT");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static TenderAvailabilityCodeType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static TenderAvailabilityCodeType[] getInstances() {
        return ordered_.toArray(new TenderAvailabilityCodeType[0]);
    }

    private TenderAvailabilityCodeType(String argName) {
        super(TenderAvailabilityCodeType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
