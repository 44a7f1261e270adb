package dtv.tenderauth.impl;

import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer of the authorization host to a request.
 */
public class AuthResponse implements IAuthResponse {
    private final IAuthRequest _request;
    private final boolean _success;
    private final String _authorizationCode;
    private final String _message;
    private IAuthInfo _authInfo;
    private final Map<String, String> _lineProperties = new LinkedHashMap<>();

    /**
     * Creates the answer.
     * @param argRequest the request
     * @param argSuccess whether it was approved
     * @param argAuthorizationCode the authorization code, for an approval
     * @param argMessage the message of the host
     */
    public AuthResponse(IAuthRequest argRequest, boolean argSuccess, String argAuthorizationCode, String argMessage) {
        _request = argRequest;
        _success = argSuccess;
        _authorizationCode = argAuthorizationCode;
        _message = argMessage;
    }

    /**
     * Creates the answer of a host that asks for more before it can answer.
     * @param argRequest the request
     * @param argMessage the message of the host
     * @param argAuthInfo what the host asks for
     */
    public AuthResponse(IAuthRequest argRequest, String argMessage, IAuthInfo argAuthInfo) {
        this(argRequest, false, null, argMessage);
        _authInfo = argAuthInfo;
    }

    @Override
    public IAuthInfo getAuthInfo() {
        return _authInfo;
    }

    @Override
    public Map<String, String> getLineProperties() {
        return _lineProperties;
    }

    /**
     * Gives a value to keep on the tender line with the approval.
     * @param argName the property name
     * @param argValue the value
     */
    public void setLineProperty(String argName, String argValue) {
        _lineProperties.put(argName, argValue);
    }

    @Override
    public IAuthRequest getRequest() {
        return _request;
    }

    @Override
    public boolean isSuccess() {
        return _success;
    }

    @Override
    public String getAuthorizationCode() {
        return _authorizationCode;
    }

    @Override
    public String getMessage() {
        return _message;
    }

    @Override
    public String toString() {
        return (_success ? "APPROVED " : "DECLINED ") + _authorizationCode + " " + _message;
    }
}
