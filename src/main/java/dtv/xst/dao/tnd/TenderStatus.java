package dtv.xst.dao.tnd;

import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The statuses of a tender line: tendered, refunded or given as change.
 * Values are matched by name, ignoring case; {@link #equals(Object)} also accepts the name as a
 * String.
 */
public final class TenderStatus {

    private static final Map<String, TenderStatus> _values = new LinkedHashMap<>();

    /** The TENDER value. */
    public static final TenderStatus TENDER = new TenderStatus("TENDER");
    /** The REFUND value. */
    public static final TenderStatus REFUND = new TenderStatus("REFUND");
    /** The CHANGE value. */
    public static final TenderStatus CHANGE = new TenderStatus("CHANGE");

    /**
     * Returns the value named <code>argName</code> (case and surrounding blanks ignored).
     * @param argName the name
     * @return the value, or null if none has that name
     */
    public static TenderStatus forName(String argName) {
        return (argName == null) ? null : _values.get(argName.trim().toUpperCase());
    }

    /**
     * Returns all values in the order they are declared.
     * @return the values
     */
    public static List<TenderStatus> values() {
        return Collections.unmodifiableList(new ArrayList<>(_values.values()));
    }

    private final String _name;

    private TenderStatus(String argName) {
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
     * Returns the key of the translated text that names this value.
     * @return the translation key
     */
    public String getTranslationKey() {
        StringBuilder key = new StringBuilder("_tenderStatus");
        for (String part : _name.split("_")) {
            key.append(part.charAt(0)).append(part.substring(1).toLowerCase());
        }
        return key.toString();
    }

    /**
     * Tells whether <code>argName</code> names this value (case ignored).
     * @param argName a name, may be null
     * @return true if it names this value
     */
    public boolean matches(String argName) {
        return (argName != null) && _name.equalsIgnoreCase(argName.trim());
    }

    /**
     * Tells whether a tender line has this status.
     * @param argLine a tender line, may be null
     * @return true if its tender status code names this value
     */
    public boolean matches(ITenderLineItem argLine) {
        return (argLine != null) && matches(argLine.getTenderStatusCode());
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
