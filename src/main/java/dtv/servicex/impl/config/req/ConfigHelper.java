package dtv.servicex.impl.config.req;

import dtv.util.config.IConfigObject;

/**
 * Reads the service settings (the ServiceConfig configuration): the parameters of each service.
 */
public class ConfigHelper extends dtv.util.config.ConfigHelper<ServicesConfig> {

    /** Creates the helper and reads the configuration. */
    public ConfigHelper() {
        initialize();
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (ServicesConfig.MAIN_TAG.equals(argDtype)) {
            return new ServicesConfig();
        } else if (ServiceConfig.MAIN_TAG.equals(argDtype)) {
            return new ServiceConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    @Override
    protected String getConfigFileName() {
        return "ServiceConfig";
    }
}
