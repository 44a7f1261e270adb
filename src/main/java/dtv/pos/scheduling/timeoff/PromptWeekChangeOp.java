/*
 * Moves the selected time-off week one store-calendar week forward or back, or keeps the offset at
 * zero, and writes the result back to SELECTED_DATE_RANGE. The step comes from the op's NEXT or
 * PREVIOUS parameter. handleOpExec expects that scoped value to already hold a range, as
 * PromptTimeOffWeeksOp sets it.
 */
package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptWeekChangeOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PromptWeekChangeOp.class);

    @Inject private IStoreCalendar _storeCalendar;
    /**
     * The step in weeks is 1 for NEXT and -1 for PREVIOUS. It stays 0 if neither parameter is set,
     * which asks the calendar for offset 0 from the start date.
     */
    private int weekChange_ = 0;

    /**
     * Handle to get the previous or next time off weeks.
     * @param argEvent IXstEvent
     * @return IOpResponse
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        DateRange selectedRange = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        DateRange range = null;
        try {
            range = _storeCalendar.getDateRange(203,
                    selectedRange.getStartDate(), weekChange_, _stationState.getCurrentBusinessDate());
        } catch (StoreCalendarException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            // Falling back to the unchanged selection keeps the scoped value non-null for
            // TimeOffMaintOp.handleDisplayAgain, which dereferences it.
            range = selectedRange;
        }
        // If the calendar lookup failed, the previous week is stored again.
        setScopedValue(ValueKeys.SELECTED_DATE_RANGE, range);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        // Names are matched ignoring case, and their values are not used. Any other parameter goes
        // to the base class.
        if ("NEXT".equalsIgnoreCase(argName)) {
            weekChange_ = 1;
        } else if ("PREVIOUS".equalsIgnoreCase(argName)) {
            weekChange_ = -1;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
