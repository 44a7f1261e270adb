package dtv.data2.access;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Helpers for name/value properties of data models.
 */
public final class DataPropertyUtils {

    private DataPropertyUtils() {
    }

    /**
     * Sets a property of a model with the setter that fits the value's type (a Boolean, a Number,
     * a Date, anything else as a string).
     * @param argModel the model
     * @param argPropertyName the property code
     * @param argValue the value
     */
    public static void setPropertyValue(IHasDataProperty<?> argModel, String argPropertyName, Object argValue) {
        if (argValue instanceof Boolean) {
            argModel.setBooleanProperty(argPropertyName, (Boolean) argValue);
        } else if (argValue instanceof BigDecimal) {
            argModel.setDecimalProperty(argPropertyName, (BigDecimal) argValue);
        } else if (argValue instanceof Number) {
            argModel.setDecimalProperty(argPropertyName, new BigDecimal(argValue.toString()));
        } else if (argValue instanceof Date) {
            argModel.setDateProperty(argPropertyName, (Date) argValue);
        } else {
            argModel.setStringProperty(argPropertyName, (argValue == null) ? null : argValue.toString());
        }
    }
}
