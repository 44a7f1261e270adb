package dtv.tenderauth;

import dtv.tenderauth.event.IAuthResponse;

/**
 * The host that authorizes requests (the payment processor).
 */
public interface IAuthHost {
    /**
     * Sends a request and waits for the answer.
     * @param argRequest the request
     * @return the answer
     * @throws java.io.IOException if the host cannot be reached
     */
    IAuthResponse send(IAuthRequest argRequest) throws java.io.IOException;
}
