/*
 * Builds the rows for today's employee schedule tab. It loads today's schedules and groups them by
 * employee id, then fetches the scheduled employees for this retail location over the same day
 * window. It emits one cell per schedule, or a single empty cell for a clocked-in employee with no
 * schedule. Clocked-in employees come first, and the list is paired with the TAB_EMPLOYEE_SCHEDULE
 * view element type.
 */
package dtv.pos.html;

import dtv.pos.common.ViewElementType;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.employee.schedule.tab.EmployeeScheduleCellWrapper;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.iframework.security.StationState;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.CompositeObject;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EmployeeScheduleContentBuilder extends AbstractListContentBuilder {

    @Inject
    private IEmployeeHelper _employeeHelper;

    @Inject
    private SchedulingHelper _schedulingHelper;

    @Inject
    private StationState _stationState;

    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData() {

        List<EmployeeScheduleCellWrapper> results = new ArrayList<>();
        Map<String, List<ISchedule>> scheduleMap = new HashMap<>();
        // The day window runs from the start to the end of the current date with time cleared.
        List<ISchedule> schedules = _schedulingHelper.getSchedulesForDate(
                DateUtils.getStartOfDay(DateUtils.clearTime(DateUtils.getNewDate())),
                DateUtils.getEndOfDay(DateUtils.clearTime(DateUtils.getNewDate())));
        // Groups schedules by employee id, keeping the order in which the helper returned them.
        for (ISchedule schedule : schedules) {
            List<ISchedule> empList = scheduleMap.get(schedule.getEmployeeId());
            if (empList == null) {
                empList = new ArrayList<>();
                scheduleMap.put(schedule.getEmployeeId(), empList);
            }

            empList.add(schedule);
        }

        Collection<IKeyedValue<String, ?>> fields = new ArrayList<>();
        // Query arguments for the employee lookup: the station's retail location and the same
        // start/end-of-day bounds used for the schedules.
        fields.add(new KeyValuePair<>("argretailLocationId",
                _stationState.getRetailLocationId()));
        fields.add(new KeyValuePair<>("argScheduleStartDate", DateUtils
                .getStartOfDay(DateUtils.clearTime(DateUtils.getNewDate()))));
        fields.add(new KeyValuePair<>("argScheduleEndDate", DateUtils
                .getEndOfDay(DateUtils.clearTime(DateUtils.getNewDate()))));

        List<EmployeeSearchResult> employees;
        // Wraps the returned array as a fixed-size list for iteration only.
        employees = java.util.Arrays.asList(_employeeHelper.getScheduledEmployees(fields, _stationState.getRetailLocationId()));

        for (EmployeeSearchResult employee : employees) {
            // Employees who are neither clocked in nor scheduled are left out. For example, an
            // employee with two schedules today yields two cells, and a clocked-in employee
            // without a schedule yields one cell with null times.
            if (employee.isClockedIn() || scheduleMap.get(employee.getEmployeeId()) != null) {
                List<ISchedule> empSchedList = scheduleMap.get(employee.getEmployeeId());
                if (empSchedList != null) {
                    for (ISchedule schedule : empSchedList) {
                        // A null entry in the schedule list produces a cell with null start and
                        // end times instead of failing.
                        Date startTime = schedule != null ? schedule.getStartTime() : null;
                        Date endTime = schedule != null ? schedule.getEndTime() : null;
                        results.add(new EmployeeScheduleCellWrapper(employee, startTime, endTime));
                    }

                } else {
                    results.add(new EmployeeScheduleCellWrapper(employee, null, null));
                }
            }
        }
        // Compares only clocked-in state and returns 0 otherwise. Collections.sort is stable, so
        // within each group the cells keep employee order and then schedule order.
        Collections.sort(results, new Comparator<EmployeeScheduleCellWrapper>() {

            @Override
            public int compare(EmployeeScheduleCellWrapper argO1, EmployeeScheduleCellWrapper argO2) {
                if (argO1.isClockedIn() && !argO2.isClockedIn())
                    return -1;
                else if (!argO1.isClockedIn() && argO2.isClockedIn())
                    return 1;
                return 0;
            }
        });
        return CompositeObject.make(results, ViewElementType.valueOf("TAB_EMPLOYEE_SCHEDULE"));
    }
}
