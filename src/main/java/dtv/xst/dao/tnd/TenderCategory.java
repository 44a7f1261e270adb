package dtv.xst.dao.tnd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The categories of tenders (the tender category code of a tender).
 * Values are matched by name, ignoring case; {@link #equals(Object)} also accepts the name as a
 * String.
 */
public final class TenderCategory {

    private static final Map<String, TenderCategory> _values = new LinkedHashMap<>();

    /** The CURRENCY value. */
    public static final TenderCategory CURRENCY = new TenderCategory("CURRENCY");
    /** The FOREIGN_CURRENCY value. */
    public static final TenderCategory FOREIGN_CURRENCY = new TenderCategory("FOREIGN_CURRENCY");
    /** The CHECK value. */
    public static final TenderCategory CHECK = new TenderCategory("CHECK");
    /** The TRAVELERS_CHECK value. */
    public static final TenderCategory TRAVELERS_CHECK = new TenderCategory("TRAVELERS_CHECK");
    /** The CREDIT_CARD value. */
    public static final TenderCategory CREDIT_CARD = new TenderCategory("CREDIT_CARD");
    /** The EBT value. */
    public static final TenderCategory EBT = new TenderCategory("EBT");
    /** The EWALLET value. */
    public static final TenderCategory EWALLET = new TenderCategory("EWALLET");
    /** The ACCOUNT_CREDIT value. */
    public static final TenderCategory ACCOUNT_CREDIT = new TenderCategory("ACCOUNT_CREDIT");
    /** The PAY_BY_LINK value. */
    public static final TenderCategory PAY_BY_LINK = new TenderCategory("PAY_BY_LINK");
    /** The PAY_BY_LINK_CNP value. */
    public static final TenderCategory PAY_BY_LINK_CNP = new TenderCategory("PAY_BY_LINK_CNP");
    /** The MISCELLANEOUS value. */
    public static final TenderCategory MISCELLANEOUS = new TenderCategory("MISCELLANEOUS");

    /**
     * Returns the value named <code>argName</code> (case and surrounding blanks ignored).
     * @param argName the name
     * @return the value, or null if none has that name
     */
    public static TenderCategory forName(String argName) {
        return (argName == null) ? null : _values.get(argName.trim().toUpperCase());
    }

    /**
     * Returns all values in the order they are declared.
     * @return the values
     */
    public static List<TenderCategory> values() {
        return Collections.unmodifiableList(new ArrayList<>(_values.values()));
    }

    private final String _name;

    private TenderCategory(String argName) {
        _name = argName;
        _values.put(argName.trim().toUpperCase(), this);
    }

    /**
     * Returns the name (the code stored in the data).
     * @return the name
     */
    public String getName() {
        return _name;
    }

    /**
     * Tells whether <code>argName</code> names this value (case ignored).
     * @param argName a name, may be null
     * @return true if it names this value
     */
    public boolean matches(String argName) {
        return (argName != null) && _name.equalsIgnoreCase(argName.trim());
    }

    /** {@inheritDoc} A String equal to the name (case ignored) is equal, too. */
    @Override
    public boolean equals(Object argOther) {
        if (argOther instanceof String) {
            return matches((String) argOther);
        }
        return this == argOther;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return _name;
    }
}
