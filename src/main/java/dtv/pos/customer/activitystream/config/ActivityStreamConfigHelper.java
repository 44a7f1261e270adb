/*
 * Lazily creates one shared helper that loads the ActivityStreamConfig file through the inherited
 * ConfigHelper machinery and exposes its data set and rule set sections.
 */
package dtv.pos.customer.activitystream.config;

import dtv.util.config.ConfigHelper;

/**
 * Retrieves the current activity stream configuration as defined in the ActivityStreamConfig
 * configuration file.
 *
 */
public class ActivityStreamConfigHelper extends ConfigHelper<ActivityStreamConfig> {

    private static ActivityStreamConfigHelper instance_;

    public static ActivityStreamConfigHelper getInstance() {
        if (instance_ == null) {
            instance_ = new ActivityStreamConfigHelper();
            // The instance is initialized once, on first request, before any caller can read its
            // sections through getRootConfig.
            instance_.initialize();
        }
        return instance_;
    }

    public DataSetConfig getDataSetConfig() {
        return (getRootConfig()).getDataSetConfig();
    }

    public RuleSetConfig getRuleSetConfig() {
        return (getRootConfig()).getRuleSetConfig();
    }

    @Override
    protected String getConfigFileName() {
        return "ActivityStreamConfig";
    }
}
