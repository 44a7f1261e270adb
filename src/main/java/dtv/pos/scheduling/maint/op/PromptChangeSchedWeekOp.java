package dtv.pos.scheduling.maint.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;

import java.util.Date;

/**
 * Shifts the selected week's date range forward or backward by one week
 * based on the provided parameter.
 *
 */
public class PromptChangeSchedWeekOp extends Operation {

    private static final int DAY_CHANGE = 7;
    /**
     * Stays 0 unless NEXT or PREVIOUS is set. In that case the range is unchanged but a week
     * change is still flagged.
     */
    private int weekChange_ = 0;

    /**
     * Gets the date range (week) based on the number of weeks incremented or
     * decremented by the specified value.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        DateRange range = null;
        DateRange selectedRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // Both ends move by the same number of days. For example, NEXT gives 1 * 7 = 7 days
        // forward.
        Date startDate = DateUtils.dateAdd(CalendarField.DAY, weekChange_ * DAY_CHANGE, selectedRange.getStartDate());
        Date endDate = DateUtils.dateAdd(CalendarField.DAY, weekChange_ * DAY_CHANGE, selectedRange.getEndDate());

        range = new DateRange(startDate, endDate);

        // HandleScheduleMaintActionsOp.handleDisplayAgain reads this flag to reload the summary
        // for the new range.
        setScopedValue(ValueKeys.EMPLOYEE_SCHEDULE_CHANGING_WEEKS, true);
        setScopedValue(ValueKeys.SELECTED_DATE_RANGE, range);

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if("NEXT".equalsIgnoreCase(argName)) {
            weekChange_ = 1;
        }
        else if("PREVIOUS".equalsIgnoreCase(argName)) {
            weekChange_ = -1;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
