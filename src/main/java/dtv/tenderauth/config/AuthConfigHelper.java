/*
 * Reads the authorization method configuration from the file named AuthConfig. The base helper
 * asks getConfigObject which object to build for each dtype: an AuthConfig for dtype AuthConfig,
 * an AuthMethodConfig for dtype AuthMethod, and the base helper's own choice for any other dtype.
 */
package dtv.tenderauth.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Reads the authorization methods from the AuthConfig configuration.
 */
public class AuthConfigHelper extends ConfigHelper<AuthConfig> {

    /** Creates the helper and reads the configuration. */
    public AuthConfigHelper() {
        initialize();
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        // The dtype is compared case-sensitively, unlike the case-insensitive key matching in
        // AuthMethodConfig.
        if (AuthConfig.MAIN_TAG.equals(argDtype)) {
            return new AuthConfig();
        } else if (AuthConfig.AuthMethodConfig.MAIN_TAG.equals(argDtype)) {
            return new AuthConfig.AuthMethodConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    @Override
    protected String getConfigFileName() {
        return "AuthConfig";
    }
}
