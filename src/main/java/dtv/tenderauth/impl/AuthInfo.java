package dtv.tenderauth.impl;

import dtv.i18n.IFormattable;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInfoField;
import dtv.tenderauth.IAuthInputField;

/**
 * What an authorization host asks for before it can answer: its message, the information it sends
 * to show, and the fields it wants filled in.
 */
public class AuthInfo implements IAuthInfo {
    private final IFormattable _message;
    private final IAuthInfoField[] _infoFields;
    private final IAuthInputField[] _inputFields;

    /**
     * Creates the request for more information.
     * @param argMessage the message
     * @param argInfoFields the information to show
     * @param argInputFields the fields to fill in
     */
    public AuthInfo(IFormattable argMessage, IAuthInfoField[] argInfoFields, IAuthInputField[] argInputFields) {
        _message = argMessage;
        _infoFields = argInfoFields;
        _inputFields = argInputFields;
    }

    @Override
    public IFormattable getMessage() {
        return _message;
    }

    @Override
    public IAuthInfoField[] getInfoFields() {
        return _infoFields;
    }

    @Override
    public IAuthInputField[] getInputFields() {
        return _inputFields;
    }
}
