package dtv.pos.register.layaway.type;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders a layaway account search can be sorted in.
 */
public class LayawayMaintSearchSortType extends AbstractCodeEnum<LayawayMaintSearchSortType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, LayawayMaintSearchSortType> values_;
    /** The instances in the order they are declared. */
    private static List<LayawayMaintSearchSortType> ordered_;

    public static final LayawayMaintSearchSortType SETUP_DATE = new LayawayMaintSearchSortType("SETUP_DATE", "a.ACCOUNT_SETUP_DATE");
    public static final LayawayMaintSearchSortType ACCOUNT_ID = new LayawayMaintSearchSortType("ACCOUNT_ID", "a.CUST_ACCOUNT_ID");
    public static final LayawayMaintSearchSortType CUSTOMER_NAME = new LayawayMaintSearchSortType("CUSTOMER_NAME", "p.LAST_NAME");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static LayawayMaintSearchSortType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static LayawayMaintSearchSortType[] getInstances() {
        return ordered_.toArray(new LayawayMaintSearchSortType[0]);
    }

    private final String _sqlFieldName;

    private LayawayMaintSearchSortType(String argName, String argSqlFieldName) {
        super(LayawayMaintSearchSortType.class, argName);
        _sqlFieldName = argSqlFieldName;
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the column of the account search (query CUSTOMER_ACCOUNT_LOOKUP) this order sorts by */
    public String getSqlFieldName() {
        return _sqlFieldName;
    }
}
