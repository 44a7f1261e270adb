package dtv.pricing2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the deal engine which items of a transaction are priced, and reads their fields.
 *
 * @param <I> the type of the priced items
 */
public abstract class AbstractPricingItemAdapter<I> {

    /** The name of the field that gives the unit price of an item. */
    public static final String PRICE_FIELD = "Price";
    /** The name of the field that gives the quantity of an item. */
    public static final String QUANTITY_FIELD = "Quantity";

    private Map<String, ItemField<I>> _itemFields = new HashMap<>();

    /**
     * Tells whether an item is priced by the deal engine.
     * @param argItem the item
     * @return true if it is
     */
    public abstract boolean isPriceable(I argItem);

    /**
     * Sets the fields that deal conditions may test, by name (set by the bean configuration).
     * @param argItemFields the fields
     */
    public void setItemFields(Map<String, ItemField<I>> argItemFields) {
        _itemFields = argItemFields;
    }

    /**
     * Returns a field by name.
     * @param argName the field name
     * @return the field, or null if none has the name
     */
    public ItemField<I> getItemField(String argName) {
        return _itemFields.get(argName);
    }

    /**
     * Reads a field of an item.
     * @param argItem the item
     * @param argName the field name
     * @param argParameter the field parameter, or null
     * @return the value, or null if no field has the name
     */
    public Object getFieldValue(I argItem, String argName, String argParameter) {
        ItemField<I> field = _itemFields.get(argName);
        return (field == null) ? null : field.get(argItem, argParameter);
    }

    /**
     * Reads the unit price of an item.
     * @param argItem the item
     * @return the price, zero if unknown
     */
    public BigDecimal getPrice(I argItem) {
        Object value = getFieldValue(argItem, PRICE_FIELD, null);
        return (value instanceof BigDecimal) ? (BigDecimal) value : BigDecimal.ZERO;
    }

    /**
     * Reads the quantity of an item.
     * @param argItem the item
     * @return the quantity, one if unknown
     */
    public BigDecimal getQuantity(I argItem) {
        Object value = getFieldValue(argItem, QUANTITY_FIELD, null);
        return (value instanceof BigDecimal) ? (BigDecimal) value : BigDecimal.ONE;
    }
}
