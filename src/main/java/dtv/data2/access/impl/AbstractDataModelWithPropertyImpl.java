/*
 * Keeps typed name/value properties as rows of the related list "Properties", each row holding a
 * code, a type name and a value. A lookup scans that list for the first row whose code matches
 * without regard to case. Each typed getter reads that row and falls back to null or to a given
 * default. Each setter goes through getOrAddProperty, which creates a row only when none matches,
 * then overwrites the row's type name and value. Deleting removes the matched row from the list.
 */
package dtv.data2.access.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataProperty;
import dtv.data2.access.IHasDataProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Base of the models that carry name/value properties: the property rows are the related list
 * "Properties"; setting a property adds a row (keyed by this model's key and the property code) or
 * changes the existing one.
 * @param <T> the property row type
 */
public abstract class AbstractDataModelWithPropertyImpl<T extends IDataProperty> extends AbstractDataModelImpl
        implements IHasDataProperty<T> {

    private static final long serialVersionUID = 1L;
    private static final String PROPERTIES = "Properties";

    /** @return the property rows (live list) */
    public List<T> getProperties() {
        return getList(PROPERTIES);
    }

    /** @param argProperties the new property rows */
    public void setProperties(List<T> argProperties) {
        setList(PROPERTIES, argProperties, null);
    }

    /** {@inheritDoc} */
    @Override
    public T getProperty(String argPropertyName) {
        for (T property : getProperties()) {
            // Rows with a null code are skipped. A null name matches no row, because
            // equalsIgnoreCase(null) is false. Case is ignored, so "Color" finds a row stored as
            // "COLOR".
            if (property.getPropertyCode() != null && property.getPropertyCode().equalsIgnoreCase(argPropertyName)) {
                return property;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean deleteProperty(String argPropertyName) {
        T property = getProperty(argPropertyName);
        if (property == null) {
            return false;
        }
        // Only the first matching row is removed; a later row with the same code would then be the
        // one getProperty finds.
        removeFromList(PROPERTIES, property, null);
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String getType(String argPropertyName) {
        T property = getProperty(argPropertyName);
        return (property == null) ? null : property.getType();
    }

    /**
     * Returns the property row with a code, adding a new one if there is none.
     * @param argPropertyName the property code
     * @return the property row
     */
    @SuppressWarnings("unchecked")
    protected T getOrAddProperty(String argPropertyName) {
        T property = getProperty(argPropertyName);
        if (property == null) {
            // The row class is the target of the model type's "Properties" relation, so each model
            // gets its own row type without overriding this method; the cast is unchecked.
            Class<T> type = (Class<T>) getModelType().getRelations().get(PROPERTIES).getTarget();
            property = DataFactory.createObject(type);
            // The code is kept as given; lookups ignore its case.
            property.setPropertyCode(argPropertyName);
            // Once the row is in the list, getProperty finds it, so a second setter for the same
            // name changes this row rather than adding another.
            addToList(PROPERTIES, property, null);
        }
        return property;
    }

    /** {@inheritDoc} */
    @Override
    public String getStringProperty(String argPropertyName) {
        T property = getProperty(argPropertyName);
        return (property == null) ? null : property.getStringValue();
    }

    /** {@inheritDoc} */
    @Override
    public String getStringProperty(String argPropertyName, String argDefault) {
        String value = getStringProperty(argPropertyName);
        // A missing row and a row whose string value is null both give the default.
        return (value == null) ? argDefault : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setStringProperty(String argPropertyName, String argValue) {
        T property = getOrAddProperty(argPropertyName);
        // Each setter rewrites the type, so the last setter used decides the type. A value another
        // setter wrote in a different column is left as it was.
        property.setType(IDataProperty.PropertyType.STRING.name());
        property.setStringValue(argValue);
    }

    /** {@inheritDoc} */
    @Override
    public boolean getBooleanProperty(String argPropertyName) {
        // A missing or unset flag reads as false.
        return getBooleanProperty(argPropertyName, false);
    }

    /** {@inheritDoc} */
    @Override
    public boolean getBooleanProperty(String argPropertyName, boolean argDefault) {
        T property = getProperty(argPropertyName);
        // The default is used when there is no row, and, through getBooleanValue, when the row's
        // string value is null.
        return (property == null) ? argDefault : property.getBooleanValue(argDefault);
    }

    /** {@inheritDoc} */
    @Override
    public void setBooleanProperty(String argPropertyName, boolean argValue) {
        T property = getOrAddProperty(argPropertyName);
        property.setType(IDataProperty.PropertyType.BOOLEAN.name());
        // A boolean is stored as the text "true" or "false" in the string value, which
        // getBooleanValue parses back.
        property.setStringValue(Boolean.toString(argValue));
    }

    /** {@inheritDoc} */
    @Override
    public BigDecimal getDecimalProperty(String argPropertyName) {
        T property = getProperty(argPropertyName);
        return (property == null) ? null : property.getDecimalValue();
    }

    /** {@inheritDoc} */
    @Override
    public BigDecimal getDecimalProperty(String argPropertyName, BigDecimal argDefault) {
        BigDecimal value = getDecimalProperty(argPropertyName);
        // A missing row or a null decimal gives the default.
        return (value == null) ? argDefault : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setDecimalProperty(String argPropertyName, BigDecimal argValue) {
        T property = getOrAddProperty(argPropertyName);
        property.setType(IDataProperty.PropertyType.BIGDECIMAL.name());
        property.setDecimalValue(argValue);
    }

    /** {@inheritDoc} */
    @Override
    public Date getDateProperty(String argPropertyName) {
        T property = getProperty(argPropertyName);
        return (property == null) ? null : property.getDateValue();
    }

    /** {@inheritDoc} */
    @Override
    public Date getDateProperty(String argPropertyName, Date argDefault) {
        Date value = getDateProperty(argPropertyName);
        // A missing row or a null date gives the default.
        return (value == null) ? argDefault : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setDateProperty(String argPropertyName, Date argValue) {
        T property = getOrAddProperty(argPropertyName);
        property.setType(IDataProperty.PropertyType.DATE.name());
        property.setDateValue(argValue);
    }
}
