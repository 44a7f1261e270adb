package dtv.servicex.impl;

import java.net.URI;
import java.security.PrivilegedActionException;

/**
 * Signs in to the identity service and gives the authorization header for calls to a host.
 */
public interface ITokenManager {

    /**
     * Returns the authorization header for calls to a host ("Bearer " and the token).
     * @param argHost the host
     * @return the header
     * @throws PrivilegedActionException if the sign-in fails
     */
    String getAuthorizationHeader(URI argHost) throws PrivilegedActionException;
}
