package dtv.tenderauth;

import dtv.tenderauth.event.IAuthResponse;

import java.util.Map;

/**
 * Authorizes the requests of one authorization method: sends them to its host, or stores them to send later when the host cannot be reached.
 */
public interface IAuthProcess {
    /** @return the authorization method code */
    String getAuthMethodCode();

    /** @return the configured parameters, by name */
    Map<String, Object> getParameterMap();

    /**
     * Authorizes a request.
     * @param argRequest the request
     * @return the answer
     */
    IAuthResponse processRequest(IAuthRequest argRequest);

    /** Sends the stored requests again. */
    void updateStoreAndForwardQueue();
}
