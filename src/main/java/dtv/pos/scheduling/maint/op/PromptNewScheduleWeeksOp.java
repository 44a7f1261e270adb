/*
 * Lists date ranges from the store calendar around today for the user to pick one and stores the
 * chosen range in scope as SELECTED_DATE_RANGE. The future-scheduling-weeks setting sizes the list
 * symmetrically and picks the middle entry as the default. When the ChangingWeeks parameter is
 * true, the response also sets the EMPLOYEE_SCHEDULE_CHANGING_WEEKS flag.
 */
package dtv.pos.scheduling.maint.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation displays a list of weeks for which the user can add a schedule.
 */

@SuppressWarnings("serial")
public class PromptNewScheduleWeeksOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptNewScheduleWeeksOp.class);
    @Inject
    private IStoreCalendar _storeCalendar;
    /**
     * Set from the ChangingWeeks parameter; when true, handlePromptResponse also flags in scope
     * that weeks are being changed.
     */
    private boolean _changingWeeks = false;

    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "SCHEDULE_WEEK_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (_changingWeeks) {
            setScopedValue(ValueKeys.EMPLOYEE_SCHEDULE_CHANGING_WEEKS, true);
        }
        // The event's data is the DateRange chosen from the list built by getPromptList.
        setScopedValue(ValueKeys.SELECTED_DATE_RANGE, (DateRange) argEvent.getData());
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("ChangingWeeks".equalsIgnoreCase(argName)) {
            _changingWeeks = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SCHEDULING_WEEKS_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The list starts weeksAhead ranges before today's and holds 2 * weeksAhead + 1 ranges. A
        // setting of 2 asks for offset -2 and 5 ranges, with today's range in the middle.
        int weeksAhead = _sysConfig.getFutureSchedulingWeeks();
        DateRange[] ranges = null;
        try {
            ranges = _storeCalendar.getDateRanges(203, DateUtils.clearTime(DateUtils.getNewDate()),
                    weeksAhead * -1, weeksAhead + weeksAhead + 1, true);
        } catch (StoreCalendarException ex) {
            // A calendar failure is only logged, and the list stays null.
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return ranges;
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Preselects index weeksAhead, which is the middle entry of the 2 * weeksAhead + 1 ranges
        // built above. With a setting of 2, that is index 2 of 5.
        return new Integer[] { _sysConfig.getFutureSchedulingWeeks() };
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
