/*
 * Holds the two child sections of the activity stream configuration, the data retriever set and
 * the rule set, for ActivityStreamConfigHelper to hand out.
 */
package dtv.pos.customer.activitystream.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

/**
 * Root config object for {@link ActivityStreamConfigHelper}. Provides access to the data retrievers and rules.
 */
public class ActivityStreamConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private DataSetConfig dataSetConfig_;
    private RuleSetConfig ruleSetConfig_;

    public DataSetConfig getDataSetConfig() {
        return dataSetConfig_;
    }

    public RuleSetConfig getRuleSetConfig() {
        return ruleSetConfig_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The key is ignored: children are told apart by type alone, a later child of the same
        // type replaces the earlier one, and any other type is dropped.
        if (argValue instanceof DataSetConfig) {
            dataSetConfig_ = (DataSetConfig) argValue;
        } else if (argValue instanceof RuleSetConfig) {
            ruleSetConfig_ = (RuleSetConfig) argValue;
        }
    }
}
