package dtv.servicex.impl.config.req;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of all services, by service id.
 */
public class ServicesConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    /** The type of this configuration object. */
    public static final String MAIN_TAG = "Services";

    private final Map<String, ServiceConfig> _services = new HashMap<>();

    /**
     * Returns the settings of a service.
     * @param argServiceId the service id (e.g. LOCATE)
     * @return the settings, or null
     */
    public ServiceConfig getServiceConfig(String argServiceId) {
        return _services.get(argServiceId);
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ServiceConfig) {
            ServiceConfig service = (ServiceConfig) argValue;
            _services.put(service.getServiceId(), service);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
