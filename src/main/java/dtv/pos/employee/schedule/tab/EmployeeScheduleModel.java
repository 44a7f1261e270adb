/*
 * Holds a shared list of today's schedule rows for employees who are clocked in or scheduled, and
 * rebuilds it on demand when it is marked dirty. getEmployees reloads through loadEmployees
 * whenever the list is missing or the dirty flag is set, then clears the flag. makeDirty sets the
 * flag on the shared instance and posts a refresh event so listeners can ask for the list again.
 * Both makeDirty and isDirty do nothing until getInstance has created that instance. Injected
 * helpers supply today's schedules, the employee search and the retail location, and the
 * constructor forces their injection.
 */
package dtv.pos.employee.schedule.tab;

import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.iframework.IModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.util.temp.InjectionHammer;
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

/**
 * Model of the employees to display on the schedule list.
 */
public class EmployeeScheduleModel implements IModel, IEventSource {
    /**
     * makeDirty posts this event with the dirty flag, always TRUE at that point, as the payload.
     */
    public static final EventEnum EMPLOYEE_SCHEDULE_REFRESH_EVENT = new EventEnum("employeeScheduleUIRefresh");
    /**
     * Created on the first getInstance call. The static isDirty and makeDirty read it but never
     * create it.
     */
    private static EmployeeScheduleModel INSTANCE;
    @Inject
    private IEmployeeHelper _employeeHelper;

    public static EmployeeScheduleModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmployeeScheduleModel();
        }
        return INSTANCE;
    }

    public static boolean isDirty() {
        if (INSTANCE != null) {
            return INSTANCE.isDirty_;
        }
        return false;
    }

    public static void makeDirty() {
        if (INSTANCE != null) {
            INSTANCE.isDirty_ = true;
            INSTANCE._eventor.post(EMPLOYEE_SCHEDULE_REFRESH_EVENT, Boolean.valueOf(INSTANCE.isDirty_));
        }
    }

    /**
     * Starts dirty so the first getEmployees call loads the list.
     */
    private boolean isDirty_ = true;
    private final Eventor _eventor = new DefaultEventor(this);
    private List<EmployeeScheduleCellWrapper> employees_;
    @Inject
    private SchedulingHelper _schedulingHelper;
    @Inject
    private StationState _stationState;

    /**
     * Creates the model and processes its injected fields.
     */
    public EmployeeScheduleModel() {
        // Needed because getInstance builds the model with new, so the @Inject fields would
        // otherwise stay empty.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Gets the employee cell wrappers, reloading them if the model is dirty.
     *
     * @return List of employee cell wrappers
     */
    public List<EmployeeScheduleCellWrapper> getEmployees() {
        if (employees_ == null || isDirty_) {
            employees_ = this.loadEmployees();
            isDirty_ = false;
        }
        return employees_;
    }

    /**
     * This method will load the employee cell wrapper list based on the schedule and clocked in state.
     *
     * @return List of employee cell wrappers
     */
    public List<EmployeeScheduleCellWrapper> loadEmployees() {

        List<EmployeeScheduleCellWrapper> results = new ArrayList<>();
        Map<String, List<ISchedule>> scheduleMap = new HashMap<>();

        // Covers today only, from the start to the end of the current day.
        List<ISchedule> schedules = _schedulingHelper.getSchedulesForDate(DateUtils.getStartOfDay(DateUtils
                .clearTime(DateUtils.getNewDate())), DateUtils.getEndOfDay(DateUtils.clearTime(DateUtils
                .getNewDate())));
        // Groups today's schedules by employee id. An employee with two shifts gets a list of two.
        for (ISchedule schedule : schedules) {
            List<ISchedule> empList = scheduleMap.get(schedule.getEmployeeId());
            if (empList == null) {
                empList = new ArrayList<>();
                scheduleMap.put(schedule.getEmployeeId(), empList);
            }
            empList.add(schedule);
        }

        Collection<IKeyedValue<String, ?>> fields = new ArrayList<>();
        // The same day bounds are passed to the employee search, along with the station's retail
        // location.
        fields.add(new KeyValuePair("argretailLocationId", _stationState.getRetailLocationId()));
        fields.add(new KeyValuePair("argScheduleStartDate", DateUtils.getStartOfDay(DateUtils
                .clearTime(DateUtils.getNewDate()))));
        fields.add(new KeyValuePair("argScheduleEndDate", DateUtils.getEndOfDay(DateUtils
                .clearTime(DateUtils.getNewDate()))));

        for (EmployeeSearchResult employee : _employeeHelper.getScheduledEmployees(fields, _stationState
                .getRetailLocationId())) {
            // Employees who are neither clocked in nor scheduled today produce no row.
            if (employee.isClockedIn() || scheduleMap.get(employee.getEmployeeId()) != null) {
                List<ISchedule> empSchedList = scheduleMap.get(employee.getEmployeeId());
                // clocked in without a schedule today: show once without times
                if (empSchedList == null) {
                    empSchedList = Collections.singletonList(null);
                }
                // Produces one row per schedule: a morning and an evening shift give two rows. The
                // singleton null gives a single row whose start and end are null.
                for (ISchedule schedule : empSchedList) {
                    Date startTime = schedule != null ? schedule.getStartTime() : null;
                    Date endTime = schedule != null ? schedule.getEndTime() : null;

                    results.add(new EmployeeScheduleCellWrapper(employee, startTime, endTime));
                }
            }
        }

        // Puts clocked-in rows ahead of the rest and treats all other pairs as equal.
        // Collections.sort is stable, so within each group the rows keep the order in which they
        // were built.
        Collections.sort(results, new Comparator<EmployeeScheduleCellWrapper>() {
            @Override
            public int compare(EmployeeScheduleCellWrapper argO1, EmployeeScheduleCellWrapper argO2) {
                if (argO1.isClockedIn() && !argO2.isClockedIn()) {
                    return -1;
                } else if (!argO1.isClockedIn() && argO2.isClockedIn()) {
                    return 1;
                }

                return 0;
            }

        });

        return results;
    }

}
