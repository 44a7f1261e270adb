/* Stand-in for the sign-in (identity) service: issues access tokens on this machine. */
package dtv.servicex.impl;

import dtv.util.security.ICredentialProvider;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedActionException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Signs in with the credentials of the IDCS service and gives a token per host, valid for an hour:
 * the token names the user, the host and its expiry, and is issued again when it expires.
 */
public class SignInTokenManager implements ITokenManager {

    private static final long VALIDITY_MILLIS = 60L * 60 * 1000;

    @Inject
    private ServiceCredentialProvider _credentialProvider;

    private final Map<String, String[]> _tokens = new ConcurrentHashMap<>();

    @Override
    public String getAuthorizationHeader(URI argHost) throws PrivilegedActionException {
        String host = String.valueOf(argHost.getHost());
        String[] token = _tokens.get(host);
        long now = System.currentTimeMillis();
        if (token == null || Long.parseLong(token[1]) <= now) {
            ICredentialProvider.ServiceCredentials credentials = _credentialProvider.getCredentials("IDCS");
            if (credentials.getUserName() == null) {
                throw new PrivilegedActionException(new SecurityException("No IDCS credentials configured"));
            }
            long expiry = now + VALIDITY_MILLIS;
            String value = credentials.getUserName() + ":" + host + ":" + expiry + ":" + UUID.randomUUID();
            token = new String[] {Base64.getUrlEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)),
                String.valueOf(expiry)};
            _tokens.put(host, token);
        }
        return "Bearer " + token[0];
    }
}
