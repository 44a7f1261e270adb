/*
 * Holds one age comparison rule read from configuration: a compare type and an age. The values are
 * set through setConfigObject as tags are parsed, then read through the getters.
 */
package dtv.pos.payroll.config;

import dtv.pos.payroll.types.OvertimeEmployeeAgeCompareType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

/**
 * Configuration for individual rules around apply overtime based on employee age.
 */
public class OvertimeApplyEmployeeAgeRuleConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    public static final String MAIN_TAG = "OvertimeApplyEmployeeAgeRule";

    private static final String RULE_TYPE_TAG = "RuleType";
    private static final String AGE_TAG = "Age";

    private OvertimeEmployeeAgeCompareType ruleType_;
    /**
     * Stays 0 when no Age tag is given.
     */
    private int age_;

    /** Returns the employee age. */
    public int getAge() {
        return age_;
    }

    /** Returns the rule type. */
    public OvertimeEmployeeAgeCompareType getRuleType() {
        return ruleType_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // Tag names match case-insensitively.
        if (argKey.equalsIgnoreCase(RULE_TYPE_TAG)) {
            ruleType_ = OvertimeEmployeeAgeCompareType.forName(argValue);
        } else if (argKey.equalsIgnoreCase(AGE_TAG)) {
            age_ = ConfigUtils.toInt(argValue);
        } else {
            // Unknown keys are warned about and otherwise ignored, so parsing continues.
            warnUnsupported(argKey, argValue);
        }
    }
}
