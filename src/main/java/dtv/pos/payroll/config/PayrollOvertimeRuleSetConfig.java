/*
 * Holds one named overtime rule set read from configuration. It keeps its rules, references to
 * other rule sets or rules, an optional age rule set and an optional mix Sunday and holiday rule
 * name. Its name is the key under which PayrollOvertimeConfig maps it.
 */
package dtv.pos.payroll.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Config object for rule set.
 */
public class PayrollOvertimeRuleSetConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    public static final String MAIN_TAG = "PayrollOvertimeRuleSet";
    private static final String RULE_REFERENCE_TAG = "PayrollOvertimeRuleSetReference";
    private static final String MIX_SUNDAY_HOLIDAY_TAG = "MixSundayNHolidayRule";

    /**
     * Keeps rules in the order they are parsed. Sorting by sequence is left to whoever uses the
     * list.
     */
    private final List<PayrollOvertimeRuleConfig> rules_ = new ArrayList<>();

    /**
     * Stays null if no name attribute is given.
     */
    private String name_;
    private final List<String> ruleReference_ = new ArrayList<>();
    private OvertimeApplyEmployeeAgeRuleSetConfig ageRule_;
    private String mixSundayNHolidayRule_;

    /** Returns age rule set configuration or null. */
    public OvertimeApplyEmployeeAgeRuleSetConfig getAgeRuleConfig() {
        return ageRule_;
    }

    /** Returns the (optional) mix sunday & holiday rule component name. */
    public String getMixSundayNHolidayRule() {
        return mixSundayNHolidayRule_;
    }

    /** Returns the rule set name. */
    public String getOvertimeRuleName() {
        return name_;
    }

    /** Returns the rule set or rule references. */
    public List<String> getRuleReferences() {
        // Returns the internal list itself. Duplicate references are kept in parse order.
        return ruleReference_;
    }

    /** Provides the list of rules in this set. */
    public List<PayrollOvertimeRuleConfig> getRules() {
        // Returns the internal list itself, so changes made by a caller alter this set.
        return rules_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The name key is checked first. Typed children are then matched by type before any other
        // key, so their tag names do not matter.
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if (argValue instanceof PayrollOvertimeRuleConfig) {
            rules_.add((PayrollOvertimeRuleConfig) argValue);
        } else if (argValue instanceof OvertimeApplyEmployeeAgeRuleSetConfig) {
            // A second age rule set replaces the first.
            ageRule_ = (OvertimeApplyEmployeeAgeRuleSetConfig) argValue;
        } else if (argKey.equalsIgnoreCase(RULE_REFERENCE_TAG)) {
            ruleReference_.add(argValue.toString());
        } else if (argKey.equalsIgnoreCase(MIX_SUNDAY_HOLIDAY_TAG)) {
            mixSundayNHolidayRule_ = argValue.toString();
        } else {
            // Unmatched keys are warned about and otherwise ignored.
            warnUnsupported(argKey, argValue);
        }
    }
}
