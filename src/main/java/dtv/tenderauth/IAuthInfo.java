package dtv.tenderauth;

import dtv.i18n.IFormattable;

/**
 * What the authorization host asks for before it can answer: a message, information to show, and fields to fill in.
 */
public interface IAuthInfo {
    /** The key of the input field that takes the authorization code the card issuer gave by phone. */
    String AUTHORIZATION_CODE_FIELD = "authorizationCode";

    /** @return the message */
    IFormattable getMessage();

    /** @return the info fields */
    IAuthInfoField[] getInfoFields();

    /** @return the input fields */
    IAuthInputField[] getInputFields();
}
