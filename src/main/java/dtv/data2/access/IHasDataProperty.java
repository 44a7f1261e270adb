package dtv.data2.access;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A data model that carries name/value properties (rows of {@code T}, keyed by the model's key and
 * the property code).
 * @param <T> the property row type
 */
public interface IHasDataProperty<T extends IDataProperty> extends IDataModel {

    /**
     * @param argPropertyName the property code
     * @return the property row, or null
     */
    T getProperty(String argPropertyName);

    /**
     * Removes a property.
     * @param argPropertyName the property code
     * @return true if there was such a property
     */
    boolean deleteProperty(String argPropertyName);

    /**
     * @param argPropertyName the property code
     * @return the type name of the property, or null
     */
    String getType(String argPropertyName);

    /** @param argPropertyName the code @return the value, or null */
    String getStringProperty(String argPropertyName);

    /** @param argPropertyName the code @param argDefault used if unset @return the value */
    String getStringProperty(String argPropertyName, String argDefault);

    /** @param argPropertyName the code @param argValue the value */
    void setStringProperty(String argPropertyName, String argValue);

    /** @param argPropertyName the code @return the value, false if unset */
    boolean getBooleanProperty(String argPropertyName);

    /** @param argPropertyName the code @param argDefault used if unset @return the value */
    boolean getBooleanProperty(String argPropertyName, boolean argDefault);

    /** @param argPropertyName the code @param argValue the value */
    void setBooleanProperty(String argPropertyName, boolean argValue);

    /** @param argPropertyName the code @return the value, or null */
    BigDecimal getDecimalProperty(String argPropertyName);

    /** @param argPropertyName the code @param argDefault used if unset @return the value */
    BigDecimal getDecimalProperty(String argPropertyName, BigDecimal argDefault);

    /** @param argPropertyName the code @param argValue the value */
    void setDecimalProperty(String argPropertyName, BigDecimal argValue);

    /** @param argPropertyName the code @return the value, or null */
    Date getDateProperty(String argPropertyName);

    /** @param argPropertyName the code @param argDefault used if unset @return the value */
    Date getDateProperty(String argPropertyName, Date argDefault);

    /** @param argPropertyName the code @param argValue the value */
    void setDateProperty(String argPropertyName, Date argValue);
}
