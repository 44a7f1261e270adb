/*
 * Holds one overtime rule read from configuration. The fields are a rate multiplier, an overtime
 * type, bounds on hours over and under, a sequence, a payroll category and an optional
 * specific-date child. The values arrive through setConfigObject during parsing. Rules sort
 * naturally by ascending sequence.
 */
package dtv.pos.payroll.config;

import dtv.pos.payroll.types.OvertimeType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.math.BigDecimal;

/**
 * Overtime rule config object.
 */
public class PayrollOvertimeRuleConfig extends AbstractParentConfig implements Comparable<PayrollOvertimeRuleConfig> {

    private static final long serialVersionUID = 1L;
    public static final String MAIN_TAG = "PayrollOvertimeRule";

    private static final String OVERTIME_RATE_TAG = "OvertimeRate";
    private static final String OTTYPE_TAG = "OTType";
    private static final String HOURS_OVER_TAG = "HoursOver";
    private static final String HOURS_UNDER_TAG = "HoursUnder";
    private static final String SEQUENCE_TAG = "Sequence";
    private static final String PAYROLL_CAT_TAG = "PayrollCategory";

    /**
     * The BigDecimal and reference fields stay null when their tags are absent.
     */
    private BigDecimal overtimeRate_;
    private OvertimeSpecificDateConfig specificDateConfig_;
    private OvertimeType otType_;
    private BigDecimal hoursOver_;
    private BigDecimal hoursUnder_;
    /**
     * Defaults to 0 when no Sequence tag is given, so such rules sort ahead of rules with a
     * positive sequence.
     */
    private int sequence_;
    private String payrollCategory_;

    @Override
    public int compareTo(PayrollOvertimeRuleConfig o) {
        // Uses comparisons rather than subtraction, so extreme sequence values cannot overflow.
        // For example, sequence 1 against 3 gives -1. Rules with equal sequences compare as 0, so
        // a stable sort keeps them in configuration order.
        if (sequence_ < o.sequence_) {
            return -1;
        } else if (sequence_ == o.sequence_) {
            return 0;
        } else {
            return 1;
        }
    }

    /** Minimum hours required before rule is valid */
    public BigDecimal getHoursOver() {
        return hoursOver_;
    }

    /** Maximum hours required before rule no longer applies */
    public BigDecimal getHoursUnder() {
        return hoursUnder_;
    }

    /** Determines whether rule applies to daily/weekly overtime */
    public OvertimeType getOtType() {
        return otType_;
    }

    /** Defines the payroll multiplier */
    public BigDecimal getOvertimeRate() {
        return overtimeRate_;
    }

    public String getPayrollCategory() {
        return payrollCategory_;
    }

    /** Defines the order in which rules are prioritized relative to other rules */
    public int getSequence() {
        return sequence_;
    }

    /** Required if rule is triggered only on specific dates. */
    public OvertimeSpecificDateConfig getSpecificDateConfig() {
        return specificDateConfig_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The specific-date child is recognised by type before any key is checked, so its tag name
        // does not matter. A second such child replaces the first.
        if (argValue instanceof OvertimeSpecificDateConfig) {
            specificDateConfig_ = (OvertimeSpecificDateConfig) argValue;
        } else if (argKey.equalsIgnoreCase(OVERTIME_RATE_TAG)) {
            overtimeRate_ = ConfigUtils.toBigDecimal(argValue);
        } else if (argKey.equalsIgnoreCase(OTTYPE_TAG)) {
            otType_ = OvertimeType.forName(argValue);
        } else if (argKey.equalsIgnoreCase(HOURS_OVER_TAG)) {
            hoursOver_ = ConfigUtils.toBigDecimal(argValue);
        } else if (argKey.equalsIgnoreCase(HOURS_UNDER_TAG)) {
            hoursUnder_ = ConfigUtils.toBigDecimal(argValue);
        } else if (argKey.equalsIgnoreCase(PAYROLL_CAT_TAG)) {
            payrollCategory_ = argValue.toString();
        } else if (argKey.equalsIgnoreCase(SEQUENCE_TAG)) {
            sequence_ = ConfigUtils.toInt(argValue);
        } else {
            // Unmatched keys are warned about and otherwise ignored.
            warnUnsupported(argKey, argValue);
        }
    }

}
