/*
 * Lists calendar weeks whose payroll has already been posted at this retail location, and saves
 * the chosen week under SELECTED_DATE_RANGE. The weeks come from the store calendar, counted back
 * from the transaction date by the configured number of weeks. Each week is checked with the
 * payroll helper before it is offered, and the first row of the list is preselected.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gets and shows the list of calendar weeks with a start date prior to today and has had payroll posted.
 */
public class PromptRepostPayrollWeeksOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptRepostPayrollWeeksOp.class);

    @Inject private PayrollHelper _payrollHelper;
    @Inject private IStoreCalendar _storeCalendar;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "PAYROLL_WEEK_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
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
        try {
            // Unlike the payroll weeks prompt, the anchor here is the transaction date rather than
            // today's date with the time cleared. The setting is negated to count backwards, so 4
            // becomes -4.
            DateRange[] ranges = _storeCalendar.getWeeklyDateRange(_transDateProvider.getDate(),
                    _sysConfig.getPayrollCalendarDisplayNumberOfPreviousWeek() * -1);
            List<DateRange> list = new ArrayList<>();

            // The loop starts at index 1, so the range at index 0 is never offered, even if its
            // payroll has been posted.
            for (int i = 1; i < ranges.length; i++) {
                DateRange range = ranges[i];
                // The posting check is scoped to this station's retail location and uses the
                // week's start and end dates.
                if (_payrollHelper.hasPayrollBeenPosted(range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId())) {
                    list.add(range);
                }
            }
            return list.toArray();
        } catch (StoreCalendarException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            // On a calendar failure the error is logged and null is returned as the list.
            return null;
        }
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Index 0 is always returned, so the first posted week is preselected.
        return new Integer[] { 0 };
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
