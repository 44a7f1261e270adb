/*
 * Shows every shift as a pick list and turns the chosen shift into a new schedule for the selected
 * employee on the current schedule date. An accepted shift is rejected if it starts in the past or
 * overlaps another non-voided schedule that employee has that day. If time-off requests exist for
 * that date, the user is notified first. An OVERRIDE answer to that notice then finishes the
 * schedule kept in scope. Finishing sets the break and net duration and adds the schedule to the
 * schedule model's changed objects.
 */
package dtv.pos.scheduling.maint.op;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.ShiftSearchResult;
import dtv.xst.query.results.TimeOffSearchResult;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This operation displays a pick list of shifts to set for schedule.
 */

@SuppressWarnings("serial")
public class PromptScheduleRecordFromListOp extends AbstractListPromptOp {

    /**
     * Action key for the answer to the time-off notice; it finishes the schedule created on ACCEPT
     * and left in scope as CURRENT_EMPLOYEE_SCHEDULE.
     */
    protected static final IXstDataActionKey OVERRIDE = XstDataActionKey.valueOf("OVERRIDE");
    @Inject
    private SchedulingHelper _schedulingHelper;
    @Inject
    private TimeclockHelper _tcHelper;
    @Inject
    private FormatterFactory _formatters;

    /**
     * Kept across events so that the OVERRIDE answer, whose data is not a shift, can still read
     * the break duration of the shift chosen earlier.
     */
    private ShiftSearchResult _shiftSearchResult;

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_SHIFT";
    }

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstActionKey key = ((IXstAction) argEvent).getActionKey();

        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        TimecardPayrollEmployeeResult emp = schedModel.getDetailModel().getSelectEmployee();

        if ((argEvent.getData()) != null && (argEvent.getData() instanceof ShiftSearchResult)) {
            _shiftSearchResult = (ShiftSearchResult) argEvent.getData();
        }

        if (key == XstDataActionKey.ACCEPT) {
            Date scheduleDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
            ISchedule schedule = _schedulingHelper.createSchedule(emp.getEmployeeId(), scheduleDate);
            Date startTime = _tcHelper.getCorrectDateTimeFromForm(schedule.getBusinessDate(), _shiftSearchResult.getStartTime());
            Date endTime = _tcHelper.getCorrectDateTimeFromForm(schedule.getBusinessDate(), _shiftSearchResult.getEndTime());
            schedule.setStartTime(startTime);
            schedule.setEndTime(endTime);
            schedule.setWorkCode(_schedulingHelper.getWorkCode(_shiftSearchResult.getWorkCode()));
            // Stored in scope before any check, so the time-off notice path leaves the schedule
            // there for the OVERRIDE branch to finish.
            setScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE, schedule);
            List<ISchedule> scheduleList = schedModel.getDetailModel().getAllScheduleForSelectedEmpNDay();
            Date startTimeOnly = DateUtils.clearDate(startTime);

            Date timecardDate = DateUtils.clearTime(schedule.getBusinessDate());
            Date currentDate = DateUtils.clearTime(DateUtils.getNewDate());

            Date currentTimeOnly = DateUtils.clearDate(DateUtils.getNewDate());

            // A schedule is in the past if its day (time cleared) is before today, or if it is
            // today and its start time of day (date cleared) is earlier than the current time of
            // day.
            if ((timecardDate.compareTo(currentDate) < 0)
                    || (((timecardDate.compareTo(currentDate) == 0) && (startTimeOnly.compareTo(currentTimeOnly) < 0)))) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse("NO_EARLIER_SCHEDULING_ALLOWED");
            } else if (scheduleList != null && !scheduleList.isEmpty()) {
                for (ISchedule sch : scheduleList) {
                    // Overlap is a start inside [existing start, existing end), an end inside
                    // (existing start, existing end], or the new shift enclosing an existing one.
                    // With an existing 9:00 to 13:00 shift, a 12:00 to 15:00 shift is rejected,
                    // while a 13:00 to 15:00 shift is allowed because the shifts only touch.
                    if (!sch.getVoid() && !sch.getObjectId().equals(schedule.getObjectId())
                            && (((startTime.compareTo(sch.getEndTime()) < 0) && (startTime.compareTo(sch.getStartTime()) >= 0))
                                    || ((endTime.compareTo(sch.getStartTime()) > 0) && (endTime.compareTo(sch.getEndTime()) <= 0))
                                    || ((startTime.compareTo(sch.getStartTime()) < 0) && (endTime.compareTo(sch.getEndTime()) > 0)))) {
                        setOpState(ERROR_MESSAGE_PROMPT);
                        return HELPER.getPromptResponse("NO_OVER_LAPPING_SHIFT_ALLOWED");
                    }
                }
            }

            List<TimeOffSearchResult> requests = _schedulingHelper.getTimeOffRequests(scheduleDate, emp.getEmployeeId());
            // Only the first request's start and end are shown; the schedule is not added on this
            // path, and adding it waits for the OVERRIDE answer.
            if (requests != null && !requests.isEmpty()) {
                IFormatter tf = _formatters.getFormatter(FormatterType.DATE_TIME_FULL);
                TimeOffSearchResult to = requests.get(0);
                String startDate = tf.format(to.getStartTime(), OutputContextType.VIEW);
                String endDate = tf.format(to.getEndTime(), OutputContextType.VIEW);

                IFormattable[] args = new IFormattable[3];
                args[0] = _formattables.getLiteral(emp.getFirstName() + " " + emp.getLastName());
                args[1] = _formattables.getLiteral(startDate);
                args[2] = _formattables.getLiteral(endDate);
                return HELPER.getPromptResponse("TIME_OFF_SCHEDULE_NOTIFY", args);
            }

            // Get Break duration or default to 0
            long breakDuration = _shiftSearchResult.getBreakDuration() == null ? 0 : _shiftSearchResult.getBreakDuration();
            schedule.setBreakDuration(breakDuration);

            // Figure out the schedule duration
            long duration = schedule.getEndTime().getTime() - schedule.getStartTime().getTime();
            // The break is subtracted from the span in milliseconds, and the result is floored at
            // 0. A 9:00 to 17:00 shift spans 28,800,000 ms, and a break of 1,800,000 leaves
            // 27,000,000.
            duration = (duration < breakDuration) ? 0 : duration - breakDuration;
            schedule.setScheduleDuration(duration);

            schedModel.addChangedObject(schedule);

        } else if (key == OVERRIDE) {
            // The schedule was created and stored in scope by the ACCEPT branch on the event that
            // led to the time-off notice.
            ISchedule schedule = (ISchedule) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE);

            long breakDuration = _shiftSearchResult.getBreakDuration() == null ? 0 : _shiftSearchResult.getBreakDuration();
            schedule.setBreakDuration(breakDuration);

            // Figure out the schedule duration
            long duration = schedule.getEndTime().getTime() - schedule.getStartTime().getTime();
            // The net duration is the span minus the break, floored at 0, the same as in the
            // ACCEPT branch.
            duration = (duration < breakDuration) ? 0 : duration - breakDuration;
            schedule.setScheduleDuration(duration);

            schedModel.addChangedObject(schedule);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "SHIFTS_NOT_FOUND";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The prompt arguments are the selected employee's first and last name and the full date
        // being scheduled.
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        TimecardPayrollEmployeeResult emp = schedModel.getDetailModel().getSelectEmployee();
        String empName = emp.getFirstName() + " " + emp.getLastName();

        Date currentDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
        IFormatter tf = _formatters.getDateFullFormatter();
        String displayDate = tf.format(currentDate, OutputContextType.VIEW);
        IFormattable[] args = new IFormattable[2];
        args[0] = _formattables.getLiteral(empName);
        args[1] = _formattables.getLiteral(displayDate);
        return args;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _schedulingHelper.getAllShifts();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
