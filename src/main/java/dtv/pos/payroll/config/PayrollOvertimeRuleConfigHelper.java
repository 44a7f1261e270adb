/*
 * Acts as the config helper for the PayrollOvertimeConfig file. While that file is parsed, it
 * creates the right config object for each data type. Afterwards it looks up rule sets by name
 * from a map that is built once. That map comes from PayrollOvertimeConfig.getOvertimeRuleSets,
 * where a later rule set with the same name replaces an earlier one.
 */
package dtv.pos.payroll.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

import java.util.Map;

/**
 * ConfigHelper for the payroll overtime configuration.
 */
public class PayrollOvertimeRuleConfigHelper extends ConfigHelper<PayrollOvertimeConfig> {

    /**
     * Is null until the first lookup, then holds the rule sets keyed by name.
     */
    private Map<String, PayrollOvertimeRuleSetConfig> map_;

    public PayrollOvertimeRuleConfigHelper() {
        // Loads the configuration when the helper is constructed.
        initialize();
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        // Dispatch uses the data type, not the tag name. Any unlisted type is handled by the base
        // helper.
        if (PayrollOvertimeConfig.MAIN_TAG.equals(argDtype)) {
            return new PayrollOvertimeConfig();
        } else if (PayrollOvertimeRuleSetConfig.MAIN_TAG.equals(argDtype)) {
            return new PayrollOvertimeRuleSetConfig();
        } else if (PayrollOvertimeRuleConfig.MAIN_TAG.equals(argDtype)) {
            return new PayrollOvertimeRuleConfig();
        } else if (OvertimeSpecificDateConfig.MAIN_TAG.equals(argDtype)) {
            return new OvertimeSpecificDateConfig();
        } else if (OvertimeApplyEmployeeAgeRuleSetConfig.MAIN_TAG.equals(argDtype)) {
            return new OvertimeApplyEmployeeAgeRuleSetConfig();
        } else if (OvertimeApplyEmployeeAgeRuleConfig.MAIN_TAG.equals(argDtype)) {
            return new OvertimeApplyEmployeeAgeRuleConfig();
        } else {
            return super.getConfigObject(argTagName, argDtype, argSourceDescription);
        }
    }

    /**
     * Returns the PayrollOvertimeRuleSetConfig object by the name of the set.
     *
     * @param argName rule set name
     * @return rule set config
     */
    public PayrollOvertimeRuleSetConfig getOvertimeRuleSetConfig(String argName) {
        if (map_ == null) {
            // The map is captured before resetRootConfig is called, so later lookups use only the
            // cached map.
            map_ = ((PayrollOvertimeConfig) getRootConfig()).getOvertimeRuleSets();

            resetRootConfig();
        }

        // An unknown or null name returns null.
        return map_.get(argName);
    }

    @Override
    protected String getConfigFileName() {
        return "PayrollOvertimeConfig";
    }
}
