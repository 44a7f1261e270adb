/*
 * Builds a list of store-calendar weeks around the current week for choosing a time-off week, and
 * records the choice for later ops. getPromptList runs first. It reads the past and future week
 * counts from system config, fetches the ranges, and keeps the past count so getSelectedIndices
 * can preselect the current week. The chosen range goes to SELECTED_DATE_RANGE and the whole list
 * to SELECTED_DATE_RANGES, and TimeOffMaintOp reads both to build its model.
 */
package dtv.pos.scheduling.timeoff;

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
 * Displays a prompt screen to select the week to create time off request.
 */
public class PromptTimeOffWeeksOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptTimeOffWeeksOp.class);

    @Inject private IStoreCalendar _storeCalendar;

    /**
     * Set by getPromptList and read by getSelectedIndices, so it only holds a real value once the
     * list has been built.
     */
    private int _weeksBack;
    @Inject private SysConfigAccessor _sysConfig;

    public PromptTimeOffWeeksOp() {
    }

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "TIME_OFF_WEEK_LIST";
    }

    /**
     * Set the selected week in the op scoped data when it is selected from list.
     * @param argEvent IXstEvent
     * @return OpResponse
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        DateRange selectedRange = (DateRange) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_DATE_RANGE, selectedRange);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TIME_OFF_WEEKS_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        int weeksAhead = _sysConfig.getFutureTimeOffWeeks();
        _weeksBack = _sysConfig.getPastTimeOffWeeks();
        DateRange[] ranges = null;
        try {
            // Starts _weeksBack weeks before today, with the time cleared, and asks for back +
            // ahead + 1 ranges. With 2 weeks back and 4 ahead, that is offset -2 and 7 weeks, so
            // the current week sits at index 2.
            ranges = _storeCalendar.
                    getDateRanges(203, DateUtils.clearTime(DateUtils.getNewDate()),
                    _weeksBack * -1, weeksAhead + _weeksBack + 1);
        } catch (StoreCalendarException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        
        // On a calendar error ranges stays null, and any earlier SELECTED_DATE_RANGES value is
        // left in place.
        if (ranges != null) {
            setScopedValue(ValueKeys.SELECTED_DATE_RANGES, ranges);
        }
        return ranges;
    }

    /** {@inheritDoc} */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Index _weeksBack is the current week, because the list begins that many weeks earlier.
        return new Integer[] {_weeksBack};
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
