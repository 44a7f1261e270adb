package dtv.pos.payroll.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ConfigObject for the main tag of the XML configuration. This holds the subrules.
 * 
 */
public class PayrollOvertimeConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    public static final String MAIN_TAG = "PayrollOvertime";

    private List<PayrollOvertimeRuleSetConfig> ruleSetList_ = new ArrayList<>();
    /**
     * Built lazily from ruleSetList_ on the first lookup.
     */
    private Map<String, PayrollOvertimeRuleSetConfig> ruleSetMap_;

    /**
     * Returns the map of the overtime rule sets keyed by rule set name.
     * 
     */
    public Map<String, PayrollOvertimeRuleSetConfig> getOvertimeRuleSets() {
        // The first call moves the rule sets into a map and drops the list. A later
        // setConfigObject call would then throw NullPointerException, so all children must be
        // added before the first lookup.
        if (ruleSetMap_ == null) {
            ruleSetMap_ = new HashMap<>();
            for (PayrollOvertimeRuleSetConfig ruleSet : ruleSetList_) {
                // Sets sharing a name: the later one in configuration order wins. A set without a
                // name is stored under the null key.
                ruleSetMap_.put(ruleSet.getOvertimeRuleName(), ruleSet);
            }

            ruleSetList_ = null;
        }

        return ruleSetMap_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof PayrollOvertimeRuleSetConfig) {
            ruleSetList_.add((PayrollOvertimeRuleSetConfig) argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
