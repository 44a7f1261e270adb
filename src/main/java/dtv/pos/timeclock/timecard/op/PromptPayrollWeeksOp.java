/*
 * Lists the store calendar weeks from today back a configured number of weeks. The chosen week is
 * saved under SELECTED_DATE_RANGE, where later ops such as the timecard exceptions prompt read it.
 * A single week is still shown as a list.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;
import dtv.util.DateUtils;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gets and shows the list of calendar weeks with a start date prior to today.
 */
public class PromptPayrollWeeksOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptPayrollWeeksOp.class);

    @Inject private IStoreCalendar _storeCalendar;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "PAYROLL_WEEK_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The list holds DateRange objects, so the event data is the chosen week itself.
        DateRange range = (DateRange) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_DATE_RANGE, range);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_PAYROLL_WEEK_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        DateRange[] ranges = null;

        try {
            // The configured count is negated so the calendar walks backwards from today's date
            // with the time cleared; for example, a setting of 4 is passed as -4.
            ranges = _storeCalendar.getWeeklyDateRange(
                    DateUtils.clearTime(DateUtils.getNewDate()),
                    _sysConfig.getPayrollCalendarDisplayNumberOfPreviousWeek() * -1);
        } catch (StoreCalendarException ex) {
            // On a calendar failure the error is logged and null is returned as the list.
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return ranges;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
