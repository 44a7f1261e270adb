/*
 * Puts the store calendar's week containing the current transaction date into scope as the
 * selected date range, so ops such as GetActiveEmpTimecardPayrollOp and PersistPostedTimecardLogOp
 * have a range to query. It runs only when no range is in scope yet, so a range chosen earlier is
 * kept.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;
import dtv.util.config.ConfigException;

import javax.inject.Inject;

/**
 * Operation to retrieve and set the current Payroll week to scope.
 */
public class GetCurrentPayrollWeekOp extends Operation {

    @Inject
    private IStoreCalendar _storeCalendar;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        try {
            DateRange currentWeekRange = _storeCalendar.getWeeklyDateRange(_transDateProvider.getDate());
            setScopedValue(ValueKeys.SELECTED_DATE_RANGE, currentWeekRange);
        } catch (StoreCalendarException e) {
            // Calendar failures are rethrown as a configuration error rather than completing
            // without a range.
            throw new ConfigException(e);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.SELECTED_DATE_RANGE) == null;
    }

}
