/*
 * Builds the list of employees with timecard payroll results for the date range held under
 * SELECTED_DATE_RANGE at the current retail location, orders it by the sort type named in system
 * configuration, and stores it under CURRENT_ACTIVE_EMPLOYEE_LIST for later ops. The date range
 * must already be in scope; GetCurrentPayrollWeekOp puts one there when none is set.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.pos.timeclock.timecard.ActiveEmployeeListSortType;
import dtv.util.DateRange;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the sorted list of active employees for the selected date range into scope.
 */
public class GetActiveEmpTimecardPayrollOp extends Operation {

    @Inject
    private TimeclockHelper _timeClockHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<TimecardPayrollEmployeeResult> results;

        // A missing range fails on getStartDate below, so this op must run after the range is set.
        DateRange dateRange = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        results = _timeClockHelper.getActiveEmployees(dateRange.getStartDate(), dateRange.getEndDate(),
                _stationState.getRetailLocationId());

        // The configured name is turned into a sort type, and the sorted list replaces the
        // unsorted query result.
        ActiveEmployeeListSortType sortType = ActiveEmployeeListSortType
                .forName(_sysConfig.getDefaultActiveEmployeeListSortType());
        results = _timeClockHelper.getSortedTimecardEmployees(results, sortType);
        setScopedValue(ValueKeys.CURRENT_ACTIVE_EMPLOYEE_LIST, results);
        return HELPER.completeResponse();
    }

}
