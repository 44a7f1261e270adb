/*
 * Property row base that maps between the row's typed value columns and one Object, using the
 * row's type name. Reading picks the column from the type name, falling back to the string value
 * when the name gives no known type. Writing picks the type from the value's Java class and fills
 * the matching column. Booleans live in the string column as text.
 */
package dtv.data2.access.impl;

import dtv.data2.access.IDataProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Base of the property row models: the typed value follows the type column.
 */
public abstract class AbstractDataPropertyImpl extends AbstractDataModelImpl implements IDataProperty {

    private static final long serialVersionUID = 1L;

    /** {@inheritDoc} */
    @Override
    public boolean getBooleanValue(boolean argDefault) {
        String value = getStringValue();
        // Trimming makes " TRUE " read as true, since parseBoolean ignores case. Any other text
        // reads as false.
        return (value == null) ? argDefault : Boolean.parseBoolean(value.trim());
    }

    /** {@inheritDoc} */
    @Override
    public Object getPropertyValue() {
        PropertyType type = PropertyType.forName(getType());
        if (type == null) {
            return getStringValue();
        }
        switch (type) {
            case BIGDECIMAL:
                return getDecimalValue();
            case BOOLEAN:
                // A null string gives null instead of false, so an unset flag can be told apart
                // from false.
                return (getStringValue() == null) ? null : getBooleanValue(false);
            case DATE:
                return getDateValue();
            default:
                return getStringValue();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPropertyValue(Object argValue) {
        if (argValue instanceof Date) {
            setType(PropertyType.DATE.name());
            setDateValue((Date) argValue);
        } else if (argValue instanceof Number) {
            setType(PropertyType.BIGDECIMAL.name());
            // Other Number types go through toString: Integer 5 becomes BigDecimal 5, and Double
            // 0.1 becomes exactly 0.1 rather than its binary expansion.
            setDecimalValue((argValue instanceof BigDecimal) ? (BigDecimal) argValue : new BigDecimal(argValue.toString()));
        } else if (argValue instanceof Boolean) {
            setType(PropertyType.BOOLEAN.name());
            setStringValue(argValue.toString());
        } else {
            setType(PropertyType.STRING.name());
            // A null value becomes a STRING row with a null string value.
            setStringValue((argValue == null) ? null : argValue.toString());
        }
    }
}
