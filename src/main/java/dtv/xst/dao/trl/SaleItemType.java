package dtv.xst.dao.trl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of sale/return line (the sale/return line item type code).
 * Values are matched by name, ignoring case; {@link #equals(Object)} also accepts the name as a
 * String.
 */
public class SaleItemType {

    private static final Map<String, SaleItemType> _values = new LinkedHashMap<>();

    /** The SALE value. */
    public static final SaleItemType SALE = new SaleItemType("SALE", true, true);
    /** The RETURN value. */
    public static final SaleItemType RETURN = new SaleItemType("RETURN", true, false);
    /** The SEND_SALE value. */
    public static final SaleItemType SEND_SALE = new SaleItemType("SEND_SALE", true, true);
    /** The ORDER value. */
    public static final SaleItemType ORDER = new SaleItemType("ORDER", true, true);
    /** The LAYAWAY value. */
    public static final SaleItemType LAYAWAY = new SaleItemType("LAYAWAY", false, true);
    /** The SPECIAL_ORDER value. */
    public static final SaleItemType SPECIAL_ORDER = new SaleItemType("SPECIAL_ORDER", false, true);
    /** The WORK_ORDER value. */
    public static final SaleItemType WORK_ORDER = new SaleItemType("WORK_ORDER", false, true);

    /**
     * Returns the value named <code>argName</code> (case and surrounding blanks ignored).
     * @param argName the name
     * @return the value, or null if none has that name
     */
    public static SaleItemType forName(String argName) {
        return (argName == null) ? null : _values.get(argName.trim().toUpperCase());
    }

    /**
     * Returns all values in the order they are declared.
     * @return the values
     */
    public static List<SaleItemType> values() {
        return Collections.unmodifiableList(new ArrayList<>(_values.values()));
    }

    private final String _name;
    private final boolean _final;
    private final boolean _transactionDiscount;

    /**
     * Makes a value and registers it under its name (so that forName finds it).
     * @param argName the name
     * @param argFinal tells whether a line of this kind completes the sale in its transaction (no customer account keeps it open).
     * @param argTransactionDiscount tells whether transaction discounts apply to lines of this kind.
     */
    protected SaleItemType(String argName, boolean argFinal, boolean argTransactionDiscount) {
        _name = argName;
        _final = argFinal;
        _transactionDiscount = argTransactionDiscount;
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
        StringBuilder key = new StringBuilder("_saleItemType");
        for (String part : _name.split("_")) {
            key.append(part.charAt(0)).append(part.substring(1).toLowerCase());
        }
        return key.toString();
    }

    /**
     * Tells whether a line of this kind completes the sale in its transaction (no customer account keeps it open).
     * @return true if so
     */
    public boolean isFinal() {
        return _final;
    }

    /**
     * Tells whether transaction discounts apply to lines of this kind.
     * @return true if so
     */
    public boolean allowsTransactionDiscount() {
        return _transactionDiscount;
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
