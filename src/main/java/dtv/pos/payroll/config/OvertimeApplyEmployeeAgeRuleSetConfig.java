/*
 * Collects the age rule children of an age rule set tag in the order the parser delivers them.
 */
package dtv.pos.payroll.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ConfigObject class for Employee Age rules.
 * Contains metadata for the OvertimeApplyEmployeeAgeRuleSet tag.
 */
public class OvertimeApplyEmployeeAgeRuleSetConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    public static final String MAIN_TAG = "OvertimeApplyEmployeeAgeRuleSet";

    private final List<OvertimeApplyEmployeeAgeRuleConfig> ageRules_ = new ArrayList<>();

    /** Provides the list of employee age rules. */
    public List<OvertimeApplyEmployeeAgeRuleConfig> getRules() {
        // Returns the internal list itself, so changes made by a caller alter this config.
        return ageRules_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // Children are accepted by type, whatever their tag name. Duplicates are kept, and
        // children of any other type are only warned about.
        if (argValue instanceof OvertimeApplyEmployeeAgeRuleConfig) {
            ageRules_.add((OvertimeApplyEmployeeAgeRuleConfig) argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
