/*
 * Adds a request header built from the credentials configured under the RELATE service id to the
 * Promote offline configuration. Both stored values are decrypted first. The header is added only
 * when the user name and the token are both non-empty, and any headers the configuration already
 * holds are kept.
 */
package dtv.pos.pricing.promote.credential;

import com.oracle.promote.offline.PromoteOfflineConfig;
import org.apache.commons.lang3.StringUtils;

import dtv.servicex.impl.ServiceCredentialProvider;
import dtv.util.Base64;
import dtv.util.crypto.DtvDecrypter;
import dtv.util.crypto.IDtvDecrypter;
import dtv.util.security.ICredentialProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Credential builder which uses Basic Authentication for client's authorization
 */
public class PromoteBasicCredentialProvider implements IPromoteCredentialProvider {
    /** Service id in Service Credentials configuration for Promote access credentials */
    private static final String SERVICE_ID = "RELATE";
    
    /** Provider for user credentials*/
    @Inject
    private ServiceCredentialProvider _serviceCredentialProvider;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setAccessCredentials(PromoteOfflineConfig argConfig, String argHostURL) {
        // Decrypter for the "config" key set, used for every credential value below.
        IDtvDecrypter decrypter = DtvDecrypter.getInstance("config");
        
        // get user credentials
        ICredentialProvider.ServiceCredentials credentials = _serviceCredentialProvider.getCredentials(SERVICE_ID);
        String decryptedUser = decrypter.decryptIfEncrypted(credentials.getUserName());
        String decryptedToken = decrypter.decryptIfEncrypted(credentials.getPassword());
        
        // If either value is empty, the configuration is left untouched and no header is added.
        if (!StringUtils.isEmpty(decryptedUser) && !StringUtils.isEmpty(decryptedToken)) {
            Map<String, Object> httpReqHeaders = argConfig.getRequestHeaders();
            // Starts a fresh header map when the configuration holds none, so existing headers are
            // extended rather than replaced.
            if (httpReqHeaders == null) {
                httpReqHeaders = new HashMap<>();
            }
            // The header value is the user text, a space, then the Base64 of the token's bytes in
            // the platform default charset.
            String authTokenHeaderValue = decrypter.decryptIfEncrypted(decryptedUser) + " " + Base64.byteArrayToBase64(decryptedToken.getBytes());
            // The value goes into a one-element list; putting it again under "Authorization"
            // replaces any earlier value.
            httpReqHeaders.put("Authorization", Collections.singletonList(authTokenHeaderValue));
            argConfig.setRequestHeaders(httpReqHeaders);
        }
    }

}
