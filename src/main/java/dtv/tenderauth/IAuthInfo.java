package dtv.tenderauth;

import dtv.i18n.IFormattable;

/**
 * What the authorization host asks for before it can answer: a message, information to show, and fields to fill in.
 */
public interface IAuthInfo {
    /** @return the message */
    IFormattable getMessage();

    /** @return the info fields */
    IAuthInfoField[] getInfoFields();

    /** @return the input fields */
    IAuthInputField[] getInputFields();
}
