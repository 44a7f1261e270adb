package dtv.pos.iframework.form;

import dtv.i18n.IFormattable;

/**
 * The outcome of validating one field.
 */
public interface IEditModelFieldValidationInfo {

    /** @return true when the field passed */
    boolean isValid();

    /** @return the message of a failed validation, or null */
    IFormattable getMessage();
}
