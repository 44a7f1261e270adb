package dtv.pos.framework.reporting.fill;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.type.IDtvDateRange;

import java.util.Date;

/**
 * A report parameter holding a date range (typed or relative); the report gets the range itself
 * (derived parameters give its start and end dates).
 */
public class DateRangeReportParam extends ReportParam {

    /**
     * @param argFieldKey the key of the parameter
     * @param argLabel the label, or null
     */
    public DateRangeReportParam(String argFieldKey, IFormattable argLabel) {
        super(argFieldKey, IDtvDateRange.class, argLabel, ReportParamComponentType.DATE_RANGE);
        setValue(RelativeDtvDateRange.TODAY);
    }

    /** @return the first date of the range, or null */
    public Date getStartDate() {
        return (getValue() instanceof IDtvDateRange) ? ((IDtvDateRange) getValue()).getStartDate() : null;
    }

    /** @return the last date of the range, or null */
    public Date getEndDate() {
        return (getValue() instanceof IDtvDateRange) ? ((IDtvDateRange) getValue()).getEndDate() : null;
    }
}
