package dtv.tenderauth.event;

import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthRequest;

import java.util.Map;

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

    /**
     * @return what the host gives to keep on the tender line with an approval, by property name (a payment link:
     *         its merchant reference, address and expiry); empty when nothing
     */
    Map<String, String> getLineProperties();
}
