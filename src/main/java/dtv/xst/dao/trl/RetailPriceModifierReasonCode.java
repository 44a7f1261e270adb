package dtv.xst.dao.trl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reasons for a retail price modifier on a sale line.
 * Values are matched by name, ignoring case; {@link #equals(Object)} also accepts the name as a
 * String.
 */
public final class RetailPriceModifierReasonCode {

    private static final Map<String, RetailPriceModifierReasonCode> _values = new LinkedHashMap<>();

    /** The PROMPT_PRICE_CHANGE value. */
    public static final RetailPriceModifierReasonCode PROMPT_PRICE_CHANGE = new RetailPriceModifierReasonCode("PROMPT_PRICE_CHANGE", false, true, true, true);
    /** The PRICE_OVERRIDE value. */
    public static final RetailPriceModifierReasonCode PRICE_OVERRIDE = new RetailPriceModifierReasonCode("PRICE_OVERRIDE", false, true, true, true);
    /** The NEW_PRICE_RULE value. */
    public static final RetailPriceModifierReasonCode NEW_PRICE_RULE = new RetailPriceModifierReasonCode("NEW_PRICE_RULE", false, true, false, false);
    /** The BASE_PRICE_RULE value. */
    public static final RetailPriceModifierReasonCode BASE_PRICE_RULE = new RetailPriceModifierReasonCode("BASE_PRICE_RULE", false, true, false, false);
    /** The CALCULATED_WARRANTY_PRICE value. */
    public static final RetailPriceModifierReasonCode CALCULATED_WARRANTY_PRICE = new RetailPriceModifierReasonCode("CALCULATED_WARRANTY_PRICE", false, true, false, false);
    /** The REFUND_PRORATION value. */
    public static final RetailPriceModifierReasonCode REFUND_PRORATION = new RetailPriceModifierReasonCode("REFUND_PRORATION", false, false, false, false);
    /** The LINE_ITEM_DISCOUNT value. */
    public static final RetailPriceModifierReasonCode LINE_ITEM_DISCOUNT = new RetailPriceModifierReasonCode("LINE_ITEM_DISCOUNT", true, false, false, false);
    /** The TRANSACTION_DISCOUNT value. */
    public static final RetailPriceModifierReasonCode TRANSACTION_DISCOUNT = new RetailPriceModifierReasonCode("TRANSACTION_DISCOUNT", true, false, false, false);
    /** The GROUP_DISCOUNT value. */
    public static final RetailPriceModifierReasonCode GROUP_DISCOUNT = new RetailPriceModifierReasonCode("GROUP_DISCOUNT", true, false, false, false);
    /** The DEAL value. */
    public static final RetailPriceModifierReasonCode DEAL = new RetailPriceModifierReasonCode("DEAL", true, false, false, false);
    /** The MANUFACTURER_COUPON value. */
    public static final RetailPriceModifierReasonCode MANUFACTURER_COUPON = new RetailPriceModifierReasonCode("MANUFACTURER_COUPON", true, false, false, false);
    /** The DOCUMENT value. */
    public static final RetailPriceModifierReasonCode DOCUMENT = new RetailPriceModifierReasonCode("DOCUMENT", true, false, false, false);
    /** The ENTITLEMENT value. */
    public static final RetailPriceModifierReasonCode ENTITLEMENT = new RetailPriceModifierReasonCode("ENTITLEMENT", true, false, false, false);

    /**
     * Returns the value named <code>argName</code> (case and surrounding blanks ignored).
     * @param argName the name
     * @return the value, or null if none has that name
     */
    public static RetailPriceModifierReasonCode forName(String argName) {
        return (argName == null) ? null : _values.get(argName.trim().toUpperCase());
    }

    /**
     * Returns all values in the order they are declared.
     * @return the values
     */
    public static List<RetailPriceModifierReasonCode> values() {
        return Collections.unmodifiableList(new ArrayList<>(_values.values()));
    }

    private final String _name;
    private final boolean _discount;
    private final boolean _override;
    private final boolean _manualOverride;
    private final boolean _priceChange;

    private RetailPriceModifierReasonCode(String argName, boolean argDiscount, boolean argOverride, boolean argManualOverride, boolean argPriceChange) {
        _name = argName;
        _discount = argDiscount;
        _override = argOverride;
        _manualOverride = argManualOverride;
        _priceChange = argPriceChange;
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
     * Tells whether a modifier with this reason is a discount (it lowers the price by an amount or percent).
     * @return true if so
     */
    public boolean isDiscount() {
        return _discount;
    }

    /**
     * Tells whether a modifier with this reason replaces the price (its price change amount is the new unit price).
     * @return true if so
     */
    public boolean isOverride() {
        return _override;
    }

    /**
     * Tells whether a modifier with this reason is a price the operator entered.
     * @return true if so
     */
    public boolean isManualOverride() {
        return _manualOverride;
    }

    /**
     * Tells whether a modifier with this reason changes the price by hand (a prompted price change or an override).
     * @return true if so
     */
    public boolean isPriceChange() {
        return _priceChange;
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
