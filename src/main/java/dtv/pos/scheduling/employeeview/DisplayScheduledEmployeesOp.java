/*
 * Shows a list prompt of the employees scheduled to work on one day, and lets the user step to the
 * next or prior day. The day is kept as a one-day DateRange in the scoped value
 * SELECTED_DATE_RANGE. getPromptList seeds that value with today when it is absent, loads the
 * day's schedules and pairs each one with its employee as a ScheduleView row. getPromptArgs
 * formats the same day as the prompt's argument. handlePromptResponse moves the stored day by one
 * and restarts the SCHEDULED_EMPLOYEES_VIEW chain, so the list and header are rebuilt for the new
 * day.
 */
package dtv.pos.scheduling.employeeview;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DisplayScheduledEmployeesOp
        extends AbstractListPromptOp {

    @Inject
    private SchedulingHelper _schedulingHelper;

    @Inject
    // IFormattable generation
    private FormatterFactory _formatters;

    public DisplayScheduledEmployeesOp() {
    }

    @Override
    public String getDefaultPromptKey() {
        return "SCHEDULED_EMPLOYEES";
    }

    /**
     * Only NEXT and PRIOR data actions change the day. Each one replaces the stored range with a
     * one-day range and returns a stack-chain response for SCHEDULED_EMPLOYEES_VIEW, so the prompt
     * is built again from the new value. Any other event, including other action keys, just
     * completes the op.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        DateRange selectedRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        if (argEvent instanceof XstDataAction) {
            XstDataAction action = (XstDataAction)argEvent;
            if (FormConstants.NEXT == action.getActionKey()) {
                Date newDate = getNextDay(selectedRange);
                setScopedValue(ValueKeys.SELECTED_DATE_RANGE, new DateRange(newDate,
                        newDate));
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SCHEDULED_EMPLOYEES_VIEW"));
            } else if (FormConstants.PRIOR == action.getActionKey()) {
                Date newDate = getPrevDay(selectedRange);
                setScopedValue(ValueKeys.SELECTED_DATE_RANGE, new DateRange(newDate,
                        newDate));
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SCHEDULED_EMPLOYEES_VIEW"));
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "SCHEDULED_EMPLOYEES_EMPTY";
    }

    /**
     * Passes a null event to getPromptArgs, which does not read its event, so the empty-list
     * prompt still shows the formatted day. A null empty-list key completes the op without
     * prompting.
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        String promptKey = getEmptyListPromptKey();
        if (promptKey == null) {
            return HELPER.completeResponse();
        }
        return HELPER.getPromptResponse(promptKey, getPromptArgs(null));
    }

    /**
     * Steps one day forward from the range's start date and ignores the end date. With no range or
     * no start date it returns today, not tomorrow; for example, a null range gives today's date
     * at midnight.
     */
    protected Date getNextDay(DateRange argCurrentDate) {
        if ((argCurrentDate == null) || (argCurrentDate.getStartDate() == null)) {
            return today();
        }
        return DateUtils.dateAdd(CalendarField.DAY, 1, argCurrentDate.getStartDate());
    }

    /**
     * Works like getNextDay but moves one day back, with the same fallback to today.
     */
    protected Date getPrevDay(DateRange argCurrentDate) {
        if ((argCurrentDate == null) || (argCurrentDate.getStartDate() == null)) {
            return today();
        }
        return DateUtils.dateAdd(CalendarField.DAY, -1, argCurrentDate.getStartDate());
    }

    /**
     * Uses the range's start date, or today when there is none, and formats it with the full date
     * formatter for the view as the prompt's single argument.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        DateRange selectedRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        Date toDisplay = today();
        if (selectedRange != null) {
            if (selectedRange.getStartDate() != null) {
                toDisplay = selectedRange.getStartDate();
            }
        }

        IFormatter dateFormatterDate = _formatters.getFormatter(FormatterType.DATE_FULL);
        IFormattable msg = _formattables.getSimpleFormattable(dateFormatterDate.format(toDisplay, OutputContextType.VIEW));
        return new IFormattable[] {msg};
    }

    /**
     * Seeds a today-to-today range first so the cast below always gets a value. Returns null, not
     * an empty array, when there are no schedules or when no schedule matches an employee.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        if (getScopedValue(ValueKeys.SELECTED_DATE_RANGE) == null) {
            Date today = today();
            DateRange range = new DateRange(today, today);
            setScopedValue(ValueKeys.SELECTED_DATE_RANGE, range);
        }

        DateRange selectedRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        List<ISchedule> schedules = _schedulingHelper.getSchedulesForDate(selectedRange.getStartDate(),
                selectedRange.getEndDate());

        // Returning here skips loading the employee list when nothing is scheduled.
        if ((schedules == null) || (schedules.size() == 0))  {
            return null;
        }

        List<TimecardPayrollEmployeeResult> employees = _schedulingHelper.getScheduleEmployees(_stationState.getRetailLocationId());
        List<ScheduleView> readyToGo = new ArrayList<>();
        // Pairs employees with schedules by employee ID, in employee order. An employee with two
        // schedules on the day gives two rows, and a schedule whose employee is not in the
        // location's list gives none. With 3 employees and 4 schedules, 12 comparisons are made.
        for (int ii = 0; ii < employees.size(); ii++) {
            TimecardPayrollEmployeeResult emp = employees.get(ii);
            for (int jj = 0; jj < schedules.size(); jj++) {
                ISchedule schedule = schedules.get(jj);
                if (schedule.getEmployeeId().equals(emp.getEmployeeId())) {
                    readyToGo.add(new ScheduleView(emp, schedule));
                }
            }
        }

        if (readyToGo.size() > 0) {
            return readyToGo.toArray();
        }
        return null;
    }

    /**
     * True keeps the list on screen even when only one employee is scheduled.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /**
     * Returns the current date with its time cleared, so ranges built from it compare by day.
     */
    protected Date today() {
        return DateUtils.clearTime(DateUtils.getNewDate());
    }

    /**
     * List row that joins one employee with one of their schedules.
     */
    public class ScheduleView {

        private final TimecardPayrollEmployeeResult employee_;
        private final ISchedule schedule_;

        public ScheduleView(TimecardPayrollEmployeeResult argEmployee, ISchedule argSchedule) {
            employee_ = argEmployee;
            schedule_ = argSchedule;
        }

        public TimecardPayrollEmployeeResult getEmployee() {
            return employee_;
        }

        /**
         * Formats the name as "Last, First"; returns null only when no employee was given.
         */
        public String getName() {
            if (employee_ != null) {
                return employee_.getLastName() + ", " + employee_.getFirstName();
            }
            return null;
        }

        public ISchedule getSchedule() {
            return schedule_;
        }

        /**
         * Reads the code from the schedule's work code object; returns null only when no schedule
         * was given.
         */
        public String getWorkCode() {
            if (schedule_ != null) {
                return schedule_.getWorkCode().getWorkCode();
            }
            return null;
        }
    }
}
