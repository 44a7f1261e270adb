/*
 * Defines a fixed set of tender control transaction kinds, each a single instance that its private
 * constructor registers in a name map and a declaration-ordered list as the static constants are
 * built. Callers look an instance up by name with forName, or get all of them with getInstances.
 * Both static methods read the collections that the constant initializers fill, so they see all 17
 * instances once the class has been initialized.
 */
package dtv.pos.till.types;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of tender control transaction.
 */
public class TenderControlTransTypeCode extends AbstractCodeEnum<TenderControlTransTypeCode> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, TenderControlTransTypeCode> values_;
    /** The instances in the order they are declared. */
    private static List<TenderControlTransTypeCode> ordered_;

    /**
     * Each line adds one entry to both collections in declaration order, so a constant added at
     * the end also comes last from getInstances.
     */
    public static final TenderControlTransTypeCode BEGINCOUNT = new TenderControlTransTypeCode("BEGINCOUNT");
    public static final TenderControlTransTypeCode MIDCOUNT = new TenderControlTransTypeCode("MIDCOUNT");
    public static final TenderControlTransTypeCode ENDCOUNT = new TenderControlTransTypeCode("ENDCOUNT");
    public static final TenderControlTransTypeCode RECONCILE = new TenderControlTransTypeCode("RECONCILE");
    public static final TenderControlTransTypeCode PAID_IN = new TenderControlTransTypeCode("PAID_IN");
    public static final TenderControlTransTypeCode PAID_OUT = new TenderControlTransTypeCode("PAID_OUT");
    public static final TenderControlTransTypeCode BANK_DEPOSIT = new TenderControlTransTypeCode("BANK_DEPOSIT");
    public static final TenderControlTransTypeCode CASH_PICKUP = new TenderControlTransTypeCode("CASH_PICKUP");
    public static final TenderControlTransTypeCode CASH_TRANSFER = new TenderControlTransTypeCode("CASH_TRANSFER");
    public static final TenderControlTransTypeCode TENDER_EXCHANGE = new TenderControlTransTypeCode("TENDER_EXCHANGE");
    public static final TenderControlTransTypeCode ASSOCIATE_ADVANCE = new TenderControlTransTypeCode("ASSOCIATE_ADVANCE");
    public static final TenderControlTransTypeCode STORE_BANK_CASH_DEPOSIT = new TenderControlTransTypeCode("STORE_BANK_CASH_DEPOSIT");
    public static final TenderControlTransTypeCode SAFE_BAG_ADD_FUNDS = new TenderControlTransTypeCode("SAFE_BAG_ADD_FUNDS");
    public static final TenderControlTransTypeCode DECLARE_SAFE_BAG = new TenderControlTransTypeCode("DECLARE_SAFE_BAG");
    public static final TenderControlTransTypeCode ISSUE_TILL_STARTING_CASH = new TenderControlTransTypeCode("ISSUE_TILL_STARTING_CASH");
    public static final TenderControlTransTypeCode TILL_AUDIT = new TenderControlTransTypeCode("TILL_AUDIT");
    public static final TenderControlTransTypeCode STORE_BANK_AUDIT = new TenderControlTransTypeCode("STORE_BANK_AUDIT");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static TenderControlTransTypeCode forName(String argName) {
        // The input is trimmed and upper-cased before the lookup, so " paid_in " finds PAID_IN. An
        // unknown name gets null from the map.
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static TenderControlTransTypeCode[] getInstances() {
        // Each call returns a new array, so changing it leaves the registry untouched. Here the
        // array has 17 elements, with BEGINCOUNT first.
        return ordered_.toArray(new TenderControlTransTypeCode[0]);
    }

    private TenderControlTransTypeCode(String argName) {
        super(TenderControlTransTypeCode.class, argName);
        // BEGINCOUNT's construction finds both collections null and creates them, and every later
        // constant reuses them.
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        // The key comes from getName(), so forName's upper-cased lookup only matches when that
        // name is upper case, as all the names declared here are.
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
