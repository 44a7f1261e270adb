/*
 * Offers the days of the selected date range as a multi-select list and copies the schedules in
 * the grid's currently selected day column onto each chosen day. Each list entry's code is a
 * column index in the payroll week, and the copy offset is the difference between two such
 * indexes. After the selection, handlePromptResponse rejects an empty selection and any copy that
 * would start before now. If a chosen day already holds schedules, it asks for an override, and
 * handleOpExec receives that answer. The selection is held in _copyToDays between those two
 * events. Copying voids the target day's schedules, adds shifted copies of the source day's
 * schedules, and records every touched schedule as a changed object on the schedule model.
 */
package dtv.pos.scheduling.maint.op;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.DefaultCodeImpl;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.sch.ISchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * This operation allows the user to select day(s) to copy employee's schedule
 * to.
 */
@SuppressWarnings("serial")
public class PromptDaysOfWeekOp extends AbstractListPromptOp {
    /**
     * Used to wrap a day's offset from the payroll week-ending day into the range 1..7.
     */
    private static final int DAYS_OF_WEEK = 7;
    @Inject
    private SchedulingHelper _schedulingHelper;
    @Inject
    private FormatterFactory _formatters;
    /**
     * Selected list entries, each a DefaultCodeImpl whose code is a column index; kept from the
     * prompt response until the override answer arrives, and null when no copy is pending.
     */
    private Object[] _copyToDays = null;

    public String getDefaultPromptKey() {
        return "SELECT_SCHEDULE_COPY_DAYS";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A non-null selection in POST_PROMPT means the override prompt was shown and this event
        // is its answer; NO drops the selection and resets the state before the superclass handles
        // the event, and any other answer performs the copy.
        if (getOpState() == POST_PROMPT && _copyToDays != null) {
            if (((IXstDataAction) argEvent).getActionKey() == XstDataActionKey.NO) {
                _copyToDays = null;
                setOpState(null);
            } else {
                deleteOldSchedulesAndCopyNewSchedules();
                return HELPER.completeResponse();
            }
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        // Stored before validation so the helper checks below can read it; each rejection path
        // clears it again.
        _copyToDays = argEvent.getDataSet();

        if (getOpState() == POST_PROMPT && _copyToDays != null && _copyToDays.length == 0) {
            _copyToDays = null;
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("NO_COPY_DAY_SELECTED");
        }

        if (!isScheduleValid(schedModel)) {
            _copyToDays = null;
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("NO_EARLIER_SCHEDULING_ALLOWED");
        }

        // A non-empty result lists the chosen days that already hold schedules, so the user must
        // confirm replacing them; the selection stays in _copyToDays for handleOpExec.
        String existDataAtTargetDays = existAlreadyDataAtTargetDays(schedModel);
        if (existDataAtTargetDays.length() > 0) {
            // The array is created with a placeholder and then its single slot is filled with the
            // names of the days that already hold schedules.
            IFormattable[] args = { IFormattable.EMPTY };
            args[0] = _formattables.getLiteral(existDataAtTargetDays);
            return HELPER.getPromptResponse("ALLOWED_COPY_DAY_OVERRIDE", args);
        }
        deleteOldSchedulesAndCopyNewSchedules();
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The only prompt argument is the long weekday name of the day being copied from.
        Date currentDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
        IFormatter tf = _formatters.getFormatter(FormatterType.DAY_OF_WEEK_LONG);
        String displayDate = tf.format(currentDate, OutputContextType.VIEW);
        IFormattable[] args = new IFormattable[1];
        args[0] = _formattables.getLiteral(displayDate);
        return args;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<DefaultCodeImpl> results = new ArrayList<DefaultCodeImpl>();
        Date currentDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
        IFormatter tf = _formatters.getFormatter(FormatterType.DAY_OF_WEEK_LONG);
        // The source day is left out of the list by comparing formatted weekday names, not Date
        // values.
        String selectDate = tf.format(currentDate, OutputContextType.VIEW);
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);

        Date start = range.getStartDate();
        Date end = range.getEndDate();
        // Days before today (time cleared) are not offered, so the list starts at whichever is
        // later, the range start or today.
        Date currentSystemDate = DateUtils.clearTime(DateUtils.getNewDate());
        if (start.before(currentSystemDate)) {
            start = currentSystemDate;
        }
        int numOfDays = (int) DateUtils.dateDiff(CalendarField.DAY, end, start);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(start);
        Date cdate = cal.getTime();
        // Visits numOfDays + 1 consecutive days starting at start; the loop index is passed into
        // each entry along with the code and the displayed name.
        for (int i = 0; i <= numOfDays; i++) {
            String displayDate = tf.format(cdate, OutputContextType.VIEW);
            if (!selectDate.equals(displayDate)) {
                // The code is the day's position in the payroll week, wrapped into 1..7 so the
                // week-ending day comes last, less one: the day's column, the week's first day being
                // column 0. For example, day 2 with week-ending day 7 gives -5 + 7 - 1 = 1, and day 7
                // gives 0 + 7 - 1 = 6.
                int code = (DateUtils.getDayOfWeek(cdate) - ConfigurationMgr.getBasicCalendarPayrollWeekendingDay());
                code = ((code <= 0) ? code + DAYS_OF_WEEK : code) - 1;
                results.add(new DefaultCodeImpl(Integer.toString(code), i, _formattables.getLiteral(displayDate)));
            }
            cdate = DateUtils.dateAdd(CalendarField.DAY, 1, cdate);
        }

        return results.toArray();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        return null;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /**
     * Reads the source column from the detail model's current column selection, so that selection
     * must still be the one used when isScheduleValid ran. For each target, the existing schedules
     * are voided first and then the source schedules are copied with the offset copyTo - copyFrom.
     * For example, copying column 1 to column 4 passes an offset of 3. Clearing the selection at
     * the end keeps a later event from repeating the copy.
     */
    private void deleteOldSchedulesAndCopyNewSchedules() {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        int copyFrom = schedModel.getDetailModel().getColumnSelectionModel().getLeadSelectionIndex();
        for (Object day : _copyToDays) {
            DefaultCodeImpl code = (DefaultCodeImpl) day;
            int copyTo = Integer.parseInt(code.getCode());

            // First delete the old entry and copy the new entries.
            Iterator<ISchedule> copyToScheds = schedModel.getDetailModel().getDateSchedules(copyTo).iterator();
            while (copyToScheds.hasNext()) {
                ISchedule schedule = copyToScheds.next();
                schedule.setVoid(true);
                schedModel.addChangedObject(schedule);
            }

            Iterator<ISchedule> scheds = schedModel.getDetailModel().getDateSchedules(copyFrom).iterator();
            while (scheds.hasNext()) {
                ISchedule copy = _schedulingHelper.copySchedule(scheds.next(), (copyTo - copyFrom));
                schedModel.addChangedObject(copy);
            }
        }
        _copyToDays = null;

    }

    /**
     * Joins the descriptions of the target days whose date schedules are not empty, so days A and
     * C give "A, C"; an empty string means no override is needed. Voided entries still count,
     * because any entry returned by getDateSchedules makes the iterator non-empty.
     */
    private String existAlreadyDataAtTargetDays(ScheduleMaintenanceModel argSchedModel) {
        String targetDaysWithData = "";

        for (Object day : _copyToDays) {
            DefaultCodeImpl code = (DefaultCodeImpl) day;
            int copyTo = Integer.parseInt(code.getCode());
            Iterator<ISchedule> copyToScheds = argSchedModel.getDetailModel().getDateSchedules(copyTo).iterator();
            if (copyToScheds.hasNext()) {
                targetDaysWithData = targetDaysWithData.length() > 0 ? targetDaysWithData + ", " + code.getDescription() : code.getDescription();
            }
        }

        return targetDaysWithData;
    }

    /**
     * Skips voided schedules and keeps the one with the smallest business date, breaking a tie on
     * that date by the earlier start time; returns null when every schedule is voided or the
     * iterator is empty.
     */
    private ISchedule getEarliestSchedule(Iterator<ISchedule> argIterator) {
        ISchedule earliest = null;

        while (argIterator.hasNext()) {
            ISchedule current = argIterator.next();

            if (current.getVoid()) {
                continue;
            }

            if (earliest == null) {
                earliest = current;
                continue;
            }

            int comparison = current.getBusinessDate().compareTo(earliest.getBusinessDate());
            if (comparison < 0) {
                earliest = current;
            }
            if ((comparison == 0) && (current.getStartTime().before(earliest.getStartTime()))) {
                earliest = current;
            }
        }

        return earliest;
    }

    /**
     * Builds a single instant from the business date's day and the start time's time of day,
     * copying the 12-hour HOUR together with AM_PM. A 2:30:00 PM start gives HOUR 2 and AM_PM PM
     * on the business date. Milliseconds come from the business date's value.
     */
    private Date getScheduleDate(ISchedule argEarlierSchedule) {
        Calendar calDate = Calendar.getInstance();
        calDate.setTime(argEarlierSchedule.getBusinessDate());
        Calendar calStartTime = Calendar.getInstance();
        calStartTime.setTime(argEarlierSchedule.getStartTime());
        calDate.set(Calendar.HOUR, calStartTime.get(Calendar.HOUR));
        calDate.set(Calendar.MINUTE, calStartTime.get(Calendar.MINUTE));
        calDate.set(Calendar.SECOND, calStartTime.get(Calendar.SECOND));
        calDate.set(Calendar.AM_PM, calStartTime.get(Calendar.AM_PM));
        return calDate.getTime();
    }

    /**
     * Returns false as soon as the earliest non-voided source schedule, shifted to any selected
     * day, would start before the current moment. It returns true for a null or empty selection,
     * when the source day has no non-voided schedule, and for null entries in the selection.
     */
    private boolean isScheduleValid(ScheduleMaintenanceModel argSchedModel) {
        boolean isValid = true;

        if ((_copyToDays != null) && (_copyToDays.length > 0)) {
            Date currentDate = DateUtils.getNewDate();
            int copyFrom = argSchedModel.getDetailModel().getColumnSelectionModel().getLeadSelectionIndex();
            ISchedule earliestSchedule = getEarliestSchedule(argSchedModel.getDetailModel().getDateSchedules(copyFrom).iterator());
            if (earliestSchedule != null) {
                for (Object targetDay : _copyToDays) {
                    if (targetDay != null) {
                        int copyTo = Integer.parseInt(((DefaultCodeImpl) targetDay).getCode());
                        Date scheduleDate = getScheduleDate(_schedulingHelper.copySchedule(earliestSchedule, (copyTo - copyFrom)));
                        if (currentDate.after(scheduleDate)) {
                            isValid = false;
                            break;
                        }
                    }
                }
            }
        }

        return isValid;
    }
}
