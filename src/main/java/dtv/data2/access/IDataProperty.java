package dtv.data2.access;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

/**
 * A name/value property row of a data model: a property code, a type and one typed value.
 */
public interface IDataProperty extends IDataModel {

    /** The value types a property can hold; the name is stored in the type column. */
    enum PropertyType {
        STRING, BIGDECIMAL, BOOLEAN, DATE;

        /**
         * Returns the type with a name, ignoring case.
         * @param argName the type name
         * @return the type, or null if the name is unknown or null
         */
        public static PropertyType forName(String argName) {
            if (argName == null) {
                return null;
            }
            try {
                return valueOf(argName.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
    }

    /** @return the property code (name) */
    String getPropertyCode();

    /** @param argPropertyCode the property code (name) */
    void setPropertyCode(String argPropertyCode);

    /** @return the type name, one of {@link PropertyType} */
    String getType();

    /** @param argType the type name */
    void setType(String argType);

    /** @return the string value */
    String getStringValue();

    /** @param argStringValue the string value */
    void setStringValue(String argStringValue);

    /** @return the date value */
    Date getDateValue();

    /** @param argDateValue the date value */
    void setDateValue(Date argDateValue);

    /** @return the decimal value */
    BigDecimal getDecimalValue();

    /** @param argDecimalValue the decimal value */
    void setDecimalValue(BigDecimal argDecimalValue);

    /**
     * Returns the value as a boolean (stored in the string value).
     * @param argDefault the value returned when none is stored
     * @return the boolean value
     */
    boolean getBooleanValue(boolean argDefault);

    /**
     * Returns the value held for the property's type.
     * @return the value (String, BigDecimal, Boolean or Date), or null
     */
    Object getPropertyValue();

    /**
     * Sets the value and the type from the value's class.
     * @param argValue a String, Number, Boolean or Date
     */
    void setPropertyValue(Object argValue);
}
