package dtv.servicex.impl.config.req;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one service: its id and its parameters.
 */
public class ServiceConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    /** The type of this configuration object. */
    public static final String MAIN_TAG = "Service";

    private String _serviceId;
    private final Map<String, Object> _parameters = new HashMap<>();

    /** @return the service id */
    public String getServiceId() {
        return _serviceId;
    }

    /**
     * Returns a parameter of the service.
     * @param argName the parameter name
     * @return the value, or null if the service has no such parameter
     */
    public Object getParameterValue(String argName) {
        return _parameters.get(argName);
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ParameterConfig) {
            ParameterConfig param = (ParameterConfig) argValue;
            _parameters.put(param.getName(), param.getValue());
        } else if ("ServiceId".equalsIgnoreCase(argKey)) {
            _serviceId = argValue.toString();
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
