package dtv.pos.pricing.promote.credential;

import com.oracle.promote.offline.AccessTokenProvider;
import com.oracle.promote.offline.PromoteOfflineConfig;

import dtv.servicex.impl.ITokenManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.PrivilegedActionException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Method which get credential for Promote Offline API through JWT token
 */
public class PromoteIdcsCredentialProvider implements IPromoteCredentialProvider {
    /** String template for JWT authorization header */
    private static final String HEADER_START = "bearer";
    
    /** Logger for this class*/
    private static final Logger LOG = LogManager.getLogger(PromoteIdcsCredentialProvider.class);
    
    /** Provider for JWT token */
    @Inject
    private ITokenManager tokenManager_;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAccessCredentials(PromoteOfflineConfig argConfig, String argHostURL) {
        // Nothing is fetched here. The provider asks the token manager for a fresh header each
        // time the Promote API requests a token.
        argConfig.setAccessTokenProvider(new PromoteAccessProvider(argHostURL));
    }

    /**
     * Access object defines a way how to retrieve JWT token for the client authorization.
     * It is passed to the {@code PromoteOfflineConfig#setAccessTokenProvider} method
     */
    public class PromoteAccessProvider implements AccessTokenProvider {
        /** Promote server url */
        private String hostUrl_;

        /**
         * Creates a new accessTokenProvider
         * @param argHostUrl promote server url
         */
        public PromoteAccessProvider(String argHostUrl) {
            hostUrl_ = argHostUrl;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String getAccessToken() {
            String token = null;
            try {
                // An invalid host URL or an authorization failure is only logged, and null is then
                // returned as the token.
                token = tokenManager_.getAuthorizationHeader(new URI(hostUrl_));
            } catch (URISyntaxException ex) {
                LOG.error("Promote host URL is not valid: {}", hostUrl_);
            } catch (PrivilegedActionException ex) {
                LOG.error("Exception caught while autorizing on Promote server", ex);
            }
            // strip the 'HEADER_START' prefix of the authorization header to keep only the token
            if (token != null && token.toLowerCase().startsWith(HEADER_START)) {
                // The prefix match ignores case. For example, "Bearer abc123" becomes "abc123"; a
                // header without the prefix is returned unchanged.
                token = token.substring(HEADER_START.length()).strip();
            }
            return token;
        }
    }
}
