package dtv.pos.customer.account.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a customer account fee is figured.
 */
public class CustomerAccountFeeType extends AbstractCodeEnum<CustomerAccountFeeType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CustomerAccountFeeType> values_;
    /** The instances in the order they are declared. */
    private static List<CustomerAccountFeeType> ordered_;

    public static final CustomerAccountFeeType TRANSACTION = new CustomerAccountFeeType("TRANSACTION");
    public static final CustomerAccountFeeType ITEM = new CustomerAccountFeeType("ITEM");
    public static final CustomerAccountFeeType AMT = new CustomerAccountFeeType("AMT");
    public static final CustomerAccountFeeType PCT = new CustomerAccountFeeType("PCT");
    public static final CustomerAccountFeeType PCT_TOTAL = new CustomerAccountFeeType("PCT_TOTAL");
    public static final CustomerAccountFeeType PCT_DELINQUENT = new CustomerAccountFeeType("PCT_DELINQUENT");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerAccountFeeType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CustomerAccountFeeType[] getInstances() {
        return ordered_.toArray(new CustomerAccountFeeType[0]);
    }

    private CustomerAccountFeeType(String argName) {
        super(CustomerAccountFeeType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
