package dtv.pricing2;

import java.util.List;

/**
 * A field of a priced item that deal conditions test: reads the value of the field from the item,
 * and turns a configured value into one that compares with it.
 *
 * @param <T> the type of the priced items
 */
public interface ItemField<T> {

    /**
     * Reads the value of the field from an item.
     * @param argItem the item
     * @param argParameter the parameter of the field (e.g. a property code), or null
     * @return the value
     */
    Object get(T argItem, String argParameter);

    /**
     * Returns the parameters the field offers for an item.
     * @param argItem the item
     * @return the parameters, or null if the field takes none
     */
    List<String> getParameters(T argItem);

    /**
     * Turns a configured value into one that compares with the values of the field.
     * @param argValue the configured value
     * @return the parsed value
     */
    Object parse(String argValue);
}
