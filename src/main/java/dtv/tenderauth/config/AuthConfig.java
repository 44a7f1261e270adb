package dtv.tenderauth.config;

import dtv.tenderauth.IAuthHost;
import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.impl.AuthProcess;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ClassConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The authorization methods: for each method code, whether it is enabled, the class of its host and
 * its parameters.
 */
public class AuthConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    /** The type of this configuration object. */
    public static final String MAIN_TAG = "AuthConfig";

    private final Map<String, AuthMethodConfig> _methods = new LinkedHashMap<>();

    /** @return the methods, by method code */
    public Map<String, AuthMethodConfig> getAuthMethods() {
        return _methods;
    }

    /**
     * Makes the process of a method.
     * @param argAuthMethodCode the method code
     * @return the process, or null if the method is not configured
     */
    public IAuthProcess makeAuthProcess(String argAuthMethodCode) {
        AuthMethodConfig method = _methods.get(argAuthMethodCode);
        if (method == null || method._hostClass == null) {
            return null;
        }
        try {
            IAuthHost host = (IAuthHost) method._hostClass.getValue().getDeclaredConstructor().newInstance();
            return new AuthProcess(argAuthMethodCode, method._parameters, host);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot make the host of " + argAuthMethodCode, ex);
        }
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof AuthMethodConfig) {
            AuthMethodConfig method = (AuthMethodConfig) argValue;
            _methods.put(method._code, method);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }

    /** One authorization method. */
    public static class AuthMethodConfig extends AbstractParentConfig {
        private static final long serialVersionUID = 1L;
        /** The type of this configuration object. */
        public static final String MAIN_TAG = "AuthMethod";

        private String _code;
        private boolean _enabled = true;
        private ClassConfig _hostClass;
        private final Map<String, Object> _parameters = new LinkedHashMap<>();

        /** @return whether the method is enabled */
        public boolean isEnabled() {
            return _enabled;
        }

        /** @return the parameters, by name */
        public Map<String, Object> getParameters() {
            return _parameters;
        }

        @Override
        public void setConfigObject(String argKey, IConfigObject argValue) {
            if (argValue instanceof ParameterConfig) {
                ParameterConfig param = (ParameterConfig) argValue;
                _parameters.put(param.getName(), param.getValue());
            } else if ("Code".equalsIgnoreCase(argKey)) {
                _code = argValue.toString();
            } else if ("Enabled".equalsIgnoreCase(argKey)) {
                _enabled = ConfigUtils.toBoolean(argValue);
            } else if ("Host".equalsIgnoreCase(argKey)) {
                _hostClass = ConfigUtils.toClassConfig(argValue);
            } else {
                warnUnsupported(argKey, argValue);
            }
        }
    }
}
