package dtv.pos.payroll.config;

import dtv.pos.payroll.types.PayrollOvertimeDayParamType;
import dtv.pos.payroll.types.PayrollOvertimeExtraDayParamType;
import dtv.pos.payroll.types.PayrollOvertimeWeekMonthParamType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

/**
 * Configuration for individual rules around per specific dates configured as part of overtime.
 */
public class OvertimeSpecificDateConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    public static final String MAIN_TAG = "OvertimeSpecificDate";

    private static final String EXTRA_NUMBER_TAG = "ExtraNumberParam";
    private static final String NUMBER_TAG = "NumberParam";
    private static final String DAY_TAG = "DayParam";
    private static final String WEEK_MONTH_TAG = "WeekMonthParam";
    private static final String CALCULATOR_TAG = "DateCalculatorParam";

    /**
     * Kept as raw text, so any value is accepted here and parsing is left to whoever reads it.
     */
    private String numberParam_;
    private PayrollOvertimeExtraDayParamType extraDayParam_;
    private PayrollOvertimeDayParamType dayParam_;
    private PayrollOvertimeWeekMonthParamType weekMonthParam_;
    private String dateCalculatorParam_;

    /**
     * Returns the date calculator param, which is used in conjunction with a custom date
     * calculation implementation. It holds the name of a custom calculator implementation
     * configured to calculate the relevant days.
     */
    public String getDateCalculatorParam() {
        return dateCalculatorParam_;
    }

    /** Returns the day param, such as the ordinality of a day in a month. */
    public PayrollOvertimeDayParamType getDayParam() {
        return dayParam_;
    }

    /**
     * Set from the ExtraNumberParam tag, not NumberParam; null when that tag is absent.
     */
    public PayrollOvertimeExtraDayParamType getExtraDayParam() {
        return extraDayParam_;
    }

    /** Returns the number param, such as 3 for the 3rd Monday of a month. */
    public String getNumberParam() {
        return numberParam_;
    }

    /** Either week or month, for determining whether it's the 3rd Monday of a month or week. */
    public PayrollOvertimeWeekMonthParamType getWeekMonthParam() {
        return weekMonthParam_;
    }

    /**
     * Each tag fills one field and a repeated tag overwrites the earlier one. Matching is
     * case-insensitive, fields never supplied stay null, and unknown tags go to warnUnsupported.
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The extra-number tag is parsed into the extra-day type, so the two number tags fill
        // different fields of different types.
        if (argKey.equalsIgnoreCase(EXTRA_NUMBER_TAG)) {
            extraDayParam_ = PayrollOvertimeExtraDayParamType.forName(argValue);
        } else if (argKey.equalsIgnoreCase(NUMBER_TAG)) {
            numberParam_ = argValue.toString();
        } else if (argKey.equalsIgnoreCase(DAY_TAG)) {
            dayParam_ = PayrollOvertimeDayParamType.forName(argValue);
        } else if (argKey.equalsIgnoreCase(WEEK_MONTH_TAG)) {
            weekMonthParam_ = PayrollOvertimeWeekMonthParamType.forName(argValue);
        } else if (argKey.equalsIgnoreCase(CALCULATOR_TAG)) {
            dateCalculatorParam_ = argValue.toString();
        } else {
             warnUnsupported(argKey, argValue);
        }
    }
}
