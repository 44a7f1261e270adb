package dtv.tenderauth;

import dtv.i18n.IFormattable;

import java.util.Properties;

/**
 * A piece of information the authorization host asks the cashier for.
 */
public interface IAuthInputField {
    /** @return the field key */
    String getFieldKey();

    /** @return the label */
    IFormattable getLabel();

    /** @return the formatter type */
    String getFormatterType();

    /** @return the format modifiers */
    Properties getFormatModifiers();

    /** @return the value */
    Object getValue();

    /** @param argValue the value */
    void setValue(Object argValue);
}
