package dtv.tenderauth.event;

import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthRequest;

/**
 * The answer of the authorization host to a request.
 */
public interface IAuthResponse {
    /** @return the request */
    IAuthRequest getRequest();

    /** @return the success */
    boolean isSuccess();

    /** @return the authorization code */
    String getAuthorizationCode();

    /** @return the message */
    String getMessage();

    /** @return what the host asks for before it can answer (a call to the card issuer), or null */
    IAuthInfo getAuthInfo();
}
