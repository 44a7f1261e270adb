package dtv.tenderauth.impl;

import dtv.i18n.IFormattable;
import dtv.tenderauth.IAuthInputField;

import java.util.Properties;

/**
 * A piece of information an authorization host asks the cashier for; its text is typed with the
 * formatters of its type (the default ones when it names none).
 */
public class AuthInputField implements IAuthInputField {
    private final String _fieldKey;
    private final IFormattable _label;
    private final String _formatterType;
    private final Properties _formatModifiers;
    private Object _value;

    /**
     * Creates the field.
     * @param argFieldKey the key
     * @param argLabel the label
     * @param argFormatterType the formatter type, or null for the default
     * @param argFormatModifiers the format modifiers, or null
     */
    public AuthInputField(String argFieldKey, IFormattable argLabel, String argFormatterType,
        Properties argFormatModifiers) {
        _fieldKey = argFieldKey;
        _label = argLabel;
        _formatterType = argFormatterType;
        _formatModifiers = argFormatModifiers;
    }

    @Override
    public String getFieldKey() {
        return _fieldKey;
    }

    @Override
    public IFormattable getLabel() {
        return _label;
    }

    @Override
    public String getFormatterType() {
        return _formatterType;
    }

    @Override
    public Properties getFormatModifiers() {
        return _formatModifiers;
    }

    @Override
    public Object getValue() {
        return _value;
    }

    @Override
    public void setValue(Object argValue) {
        _value = argValue;
    }
}
