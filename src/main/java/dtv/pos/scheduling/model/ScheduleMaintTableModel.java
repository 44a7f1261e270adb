package dtv.pos.scheduling.model;

import dtv.data2.access.IObjectId;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.scheduling.ScheduleComparator;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;
import dtv.ui.model.DtvGanttNode;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The schedule grid of a period: one row per employee, one column per day of the period and a last
 * column with the employee's scheduled hours in the period. A day cell shows the employee's first
 * schedule of that day (the schedules are kept in start time order).
 */
public class ScheduleMaintTableModel extends DefaultXstTableModel {

    /** Translation key of the total column's header. */
    public static final String SCHEDULED_HOURS_KEY = "_scheduleTotalScheduledHours";

    private static final int ROW_HEIGHT = 54;
    private static final int ROW_HEADER_WIDTH = 150;

    private final ScheduleMaintenanceModel _parentModel;
    private final List<TimecardPayrollEmployeeResult> _employees;
    /** The schedules (not void) of each employee (by employee id), per day of the period. */
    private final Map<String, List<List<ISchedule>>> _schedules = new HashMap<>();
    @Inject
    private SchedulingHelper _schedulingHelper;

    /**
     * @param argParentModel the schedule maintenance model
     * @param argEmployees the employees (rows)
     */
    public ScheduleMaintTableModel(ScheduleMaintenanceModel argParentModel,
            List<TimecardPayrollEmployeeResult> argEmployees) {
        InjectionHammer.forceAtInjectProcessing(this);
        _parentModel = argParentModel;
        _employees = (argEmployees == null) ? new ArrayList<>() : new ArrayList<>(argEmployees);
        // a day's cell has three lines (start, end, work code); the employee's name beside the row
        setRowHeaderHeight(ROW_HEIGHT);
        setRowHeaderWidth(ROW_HEADER_WIDTH);
        loadSchedules();
        getRowSelectionModel().setSelectionInterval(0, 0);
        getColumnSelectionModel().setSelectionInterval(0, 0);
    }

    /** @return the first day of the period */
    public Date getStartDate() {
        return _parentModel.getBeginDate();
    }

    /** @return the last day of the period */
    public Date getEndDate() {
        return _parentModel.getEndDate();
    }

    /** @return the number of days of the period */
    public int getDayCount() {
        if (getStartDate() == null || getEndDate() == null) {
            return 0;
        }
        return (int) DateUtils.dateDiff(CalendarField.DAY, getEndDate(), getStartDate()) + 1;
    }

    /** @return the employees (rows) */
    public List<TimecardPayrollEmployeeResult> getEmployeeList() {
        return _employees;
    }

    /** @return the employee of the selected row, null when none is selected */
    public TimecardPayrollEmployeeResult getSelectEmployee() {
        int row = getRowSelectionModel().getLeadSelectionIndex();
        return (row >= 0 && row < _employees.size()) ? _employees.get(row) : null;
    }

    /** @return the selected column (a day index; the day count for the total column) */
    public int getCurrentDayIndex() {
        return getColumnSelectionModel().getLeadSelectionIndex();
    }

    /** @return the day of the selected column, null when the total column is selected */
    public Date getCurrentDate() {
        int day = getCurrentDayIndex();
        if (day < 0 || day >= getDayCount()) {
            return null;
        }
        return DateUtils.dateAdd(CalendarField.DAY, day, DateUtils.clearTime(getStartDate()));
    }

    /** @return the first schedule of the selected cell, null when it has none */
    public ISchedule getSelectedSchedule() {
        List<ISchedule> schedules = getAllScheduleForSelectedEmpNDay();
        return schedules.isEmpty() ? null : schedules.get(0);
    }

    /** @return the schedules of the selected employee on the selected day */
    public List<ISchedule> getAllScheduleForSelectedEmpNDay() {
        TimecardPayrollEmployeeResult employee = getSelectEmployee();
        int day = getCurrentDayIndex();
        if (employee == null || day < 0 || day >= getDayCount()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(daysOf(employee.getEmployeeId()).get(day));
    }

    /**
     * @param argDayIndex a day of the period (0 for the first)
     * @return every employee's schedules of that day
     */
    public List<ISchedule> getDateSchedules(int argDayIndex) {
        List<ISchedule> result = new ArrayList<>();
        if (argDayIndex >= 0 && argDayIndex < getDayCount()) {
            for (TimecardPayrollEmployeeResult employee : _employees) {
                result.addAll(daysOf(employee.getEmployeeId()).get(argDayIndex));
            }
        }
        return result;
    }

    /** @return all schedules of the period */
    public List<ISchedule> getAllSchedules() {
        List<ISchedule> result = new ArrayList<>();
        for (TimecardPayrollEmployeeResult employee : _employees) {
            for (List<ISchedule> day : daysOf(employee.getEmployeeId())) {
                result.addAll(day);
            }
        }
        return result;
    }

    /**
     * Reads the schedules of the period again; unsaved changes of the maintenance model are
     * dropped.
     */
    public void refreshAllSchedule() {
        _parentModel.clearUnsavedObjectList();
        loadSchedules();
    }

    /**
     * Shows changed schedules: each replaces the schedule of the same id (a void one is removed).
     * @param argSchedules the changed schedules
     */
    public void applyChanges(Collection<ISchedule> argSchedules) {
        for (ISchedule changed : argSchedules) {
            remove(changed.getObjectId());
            if (!changed.getVoid()) {
                add(changed);
            }
        }
        buildTable();
    }

    /**
     * @return for each employee id, per day of the period, the employee's schedules as Gantt nodes
     *         (a list per day), for the daily view
     */
    public Map<String, Object[]> getGanttMap() {
        Map<String, Object[]> map = new HashMap<>();
        for (TimecardPayrollEmployeeResult employee : _employees) {
            List<List<ISchedule>> days = daysOf(employee.getEmployeeId());
            Object[] nodes = new Object[days.size()];
            for (int i = 0; i < days.size(); i++) {
                List<Object> dayNodes = new ArrayList<>();
                for (ISchedule schedule : days.get(i)) {
                    Calendar start = Calendar.getInstance();
                    start.setTime(schedule.getStartTime());
                    Calendar end = Calendar.getInstance();
                    end.setTime(schedule.getEndTime());
                    dayNodes.add(new DtvGanttNode(employeeName(employee),
                            new DtvGanttNode.Data(new DtvGanttNode.Range(start, end))));
                }
                if (dayNodes.isEmpty()) {
                    dayNodes.add(_schedulingHelper.createEmptyGanttNode(employeeName(employee)));
                }
                nodes[i] = dayNodes;
            }
            map.put(employee.getEmployeeId(), nodes);
        }
        return map;
    }

    @Override
    public boolean isCellEditable(int argRow, int argColumn) {
        return false;
    }

    private void loadSchedules() {
        _schedules.clear();
        if (getDayCount() > 0) {
            Date start = DateUtils.clearTime(getStartDate());
            Date end = DateUtils.getEndOfDay(DateUtils.clearTime(getEndDate()));
            for (ISchedule schedule : _schedulingHelper.getSchedulesForDate(start, end)) {
                if (!schedule.getVoid()) {
                    add(schedule);
                }
            }
        }
        buildTable();
    }

    private List<List<ISchedule>> daysOf(String argEmployeeId) {
        List<List<ISchedule>> days = _schedules.get(argEmployeeId);
        if (days == null) {
            days = new ArrayList<>();
            for (int i = 0; i < getDayCount(); i++) {
                days.add(new ArrayList<>());
            }
            _schedules.put(argEmployeeId, days);
        }
        return days;
    }

    private void add(ISchedule argSchedule) {
        int day = (int) DateUtils.dateDiff(CalendarField.DAY, DateUtils.clearTime(argSchedule.getBusinessDate()),
                DateUtils.clearTime(getStartDate()));
        if (day >= 0 && day < getDayCount()) {
            List<ISchedule> schedules = daysOf(argSchedule.getEmployeeId()).get(day);
            schedules.add(argSchedule);
            schedules.sort(new ScheduleComparator());
        }
    }

    private void remove(IObjectId argId) {
        for (List<List<ISchedule>> days : _schedules.values()) {
            for (List<ISchedule> day : days) {
                day.removeIf(s -> s.getObjectId().equals(argId));
            }
        }
    }

    private void buildTable() {
        int dayCount = getDayCount();
        Object[][] data = new Object[_employees.size()][dayCount + 1];
        Object[] rowHeaders = new Object[_employees.size()];
        for (int row = 0; row < _employees.size(); row++) {
            TimecardPayrollEmployeeResult employee = _employees.get(row);
            rowHeaders[row] = employeeName(employee);
            long millis = 0;
            List<List<ISchedule>> days = daysOf(employee.getEmployeeId());
            for (int day = 0; day < dayCount; day++) {
                List<ISchedule> schedules = days.get(day);
                data[row][day] = schedules.isEmpty() ? null : schedules.get(0);
                for (ISchedule schedule : schedules) {
                    millis += schedule.getScheduleDuration();
                }
            }
            data[row][dayCount] = BigDecimal.valueOf(millis).divide(DateUtils.MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);
        }
        Object[] columnHeaders = new Object[dayCount + 1];
        for (int day = 0; day < dayCount; day++) {
            columnHeaders[day] = DateUtils.dateAdd(CalendarField.DAY, day, DateUtils.clearTime(getStartDate()));
        }
        columnHeaders[dayCount] = SCHEDULED_HOURS_KEY;
        setValues(data, columnHeaders);
        setRowHeaders(rowHeaders);
        if (_parentModel.getDailyModel() != null) {
            _parentModel.getDailyModel().setGanttMap(getGanttMap());
        }
    }

    private static String employeeName(TimecardPayrollEmployeeResult argEmployee) {
        String last = (argEmployee.getLastName() == null) ? "" : argEmployee.getLastName();
        return (argEmployee.getFirstName() == null) ? last : last + ", " + argEmployee.getFirstName();
    }
}
