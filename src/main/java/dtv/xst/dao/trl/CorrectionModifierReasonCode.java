package dtv.xst.dao.trl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reasons for a correction modifier (a line that cancels, resumes or picks up earlier lines).
 * Values are matched by name, ignoring case; {@link #equals(Object)} also accepts the name as a
 * String.
 */
public final class CorrectionModifierReasonCode {

    private static final Map<String, CorrectionModifierReasonCode> _values = new LinkedHashMap<>();

    /** The RESUME value. */
    public static final CorrectionModifierReasonCode RESUME = new CorrectionModifierReasonCode("RESUME");
    /** The CANCELLED value. */
    public static final CorrectionModifierReasonCode CANCELLED = new CorrectionModifierReasonCode("CANCELLED");
    /** The COMPLETED value. */
    public static final CorrectionModifierReasonCode COMPLETED = new CorrectionModifierReasonCode("COMPLETED");
    /** The CUSTOMER_ACCOUNT_CANCEL value. */
    public static final CorrectionModifierReasonCode CUSTOMER_ACCOUNT_CANCEL = new CorrectionModifierReasonCode("CUSTOMER_ACCOUNT_CANCEL");
    /** The CUSTOMER_ACCOUNT_PICKUP value. */
    public static final CorrectionModifierReasonCode CUSTOMER_ACCOUNT_PICKUP = new CorrectionModifierReasonCode("CUSTOMER_ACCOUNT_PICKUP");
    /** The LAYAWAY_CANCEL value. */
    public static final CorrectionModifierReasonCode LAYAWAY_CANCEL = new CorrectionModifierReasonCode("LAYAWAY_CANCEL");
    /** The LAYAWAY_PICKUP value. */
    public static final CorrectionModifierReasonCode LAYAWAY_PICKUP = new CorrectionModifierReasonCode("LAYAWAY_PICKUP");
    /** The SPECIAL_ORDER_CANCEL value. */
    public static final CorrectionModifierReasonCode SPECIAL_ORDER_CANCEL = new CorrectionModifierReasonCode("SPECIAL_ORDER_CANCEL");
    /** The SPECIAL_ORDER_PICKUP value. */
    public static final CorrectionModifierReasonCode SPECIAL_ORDER_PICKUP = new CorrectionModifierReasonCode("SPECIAL_ORDER_PICKUP");
    /** The WORK_ORDER_CANCEL value. */
    public static final CorrectionModifierReasonCode WORK_ORDER_CANCEL = new CorrectionModifierReasonCode("WORK_ORDER_CANCEL");
    /** The WORK_ORDER_PICKUP value. */
    public static final CorrectionModifierReasonCode WORK_ORDER_PICKUP = new CorrectionModifierReasonCode("WORK_ORDER_PICKUP");

    /**
     * Returns the value named <code>argName</code> (case and surrounding blanks ignored).
     * @param argName the name
     * @return the value, or null if none has that name
     */
    public static CorrectionModifierReasonCode forName(String argName) {
        return (argName == null) ? null : _values.get(argName.trim().toUpperCase());
    }

    /**
     * Returns all values in the order they are declared.
     * @return the values
     */
    public static List<CorrectionModifierReasonCode> values() {
        return Collections.unmodifiableList(new ArrayList<>(_values.values()));
    }

    private final String _name;

    private CorrectionModifierReasonCode(String argName) {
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
