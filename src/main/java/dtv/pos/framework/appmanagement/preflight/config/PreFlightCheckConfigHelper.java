package dtv.pos.framework.appmanagement.preflight.config;

import dtv.util.config.AbstractSetConfig;
import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Reads the pre-flight checks from {@code config/PreFlightCheckConfig.xml} (root element with
 * {@code PreFlightCheck} children).
 */
public class PreFlightCheckConfigHelper extends ConfigHelper<PreFlightCheckConfigHelper.PreFlightCheckSetConfig> {

    private static final String CHECK_TAG = "PreFlightCheck";

    @Override
    protected String getConfigFileName() {
        return "PreFlightCheckConfig";
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (CHECK_TAG.equals(argTagName)) {
            return new PreFlightCheckConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    /** @return all configured checks, in configuration order */
    public PreFlightCheckConfig[] getAllChecks() {
        return getRootConfig().getChildren().toArray(new PreFlightCheckConfig[0]);
    }

    /** The root: the list of checks. */
    public static class PreFlightCheckSetConfig extends AbstractSetConfig<PreFlightCheckConfig> {
        private static final long serialVersionUID = 1L;

        @Override
        public String getChildTag() {
            return CHECK_TAG;
        }
    }
}
