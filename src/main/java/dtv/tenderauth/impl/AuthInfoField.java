package dtv.tenderauth.impl;

import dtv.i18n.IFormattable;
import dtv.tenderauth.IAuthInfoField;

/**
 * A piece of information an authorization host sends to show the cashier.
 */
public class AuthInfoField implements IAuthInfoField {
    private final String _fieldKey;
    private final IFormattable _label;
    private final IFormattable _value;

    /**
     * Creates the field.
     * @param argFieldKey the key
     * @param argLabel the label
     * @param argValue the value
     */
    public AuthInfoField(String argFieldKey, IFormattable argLabel, IFormattable argValue) {
        _fieldKey = argFieldKey;
        _label = argLabel;
        _value = argValue;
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
    public IFormattable getValue() {
        return _value;
    }
}
