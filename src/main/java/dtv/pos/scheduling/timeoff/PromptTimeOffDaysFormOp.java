/*
 * Turns a day count from the TIME_OFF_DAYS form into a whole-day time off entry for the selected
 * employee and type. The entry starts at SELECTED_TIME_OFF_DATE, ends at the last second of its
 * final day, and is stored as CURRENT_EMPLOYEE_TIME_OFF.
 */
package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleTimeOffDaysEditModel;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sch.IEmployeeTimeOff;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

/**
 * Operation to prompt for the number of days to take off.
 */
@SuppressWarnings("serial")
public class PromptTimeOffDaysFormOp
        extends AbstractFormOp<ScheduleTimeOffDaysEditModel> {

    @Inject
    private SchedulingHelper _schedulingHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected ScheduleTimeOffDaysEditModel createModel() {
        return new ScheduleTimeOffDaysEditModel();
    }

    /**
     * {@inheritDoc}
     */
    protected String getFormKey() {
        return "TIME_OFF_DAYS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IEmployee emp = (IEmployee)getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        TimeOffType type = (TimeOffType)getScopedValue(ValueKeys.SELECTED_TIME_OFF_TYPE);
        Date startDate = (Date)getScopedValue(ValueKeys.SELECTED_TIME_OFF_DATE);

        ScheduleTimeOffDaysEditModel model = (ScheduleTimeOffDaysEditModel)getModel();
        Integer days = (Integer) model.getValue("timeOffDays");

        // The start day counts as day one, hence days - 1. For example, 3 days from a Monday start
        // gives Wednesday as the end date, and 1 day gives the start day itself.
        Date end = DateUtils.dateAdd(CalendarField.DAY, days - 1, startDate);

        GregorianCalendar endTimeCal = new GregorianCalendar();
        endTimeCal.setTime(end);
        // Moves the end to 23:59:59, so a 1-day entry that starts on Monday ends at Monday
        // 23:59:59. The start keeps whatever time of day SELECTED_TIME_OFF_DATE carries.
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);

        // A fresh entry replaces any earlier CURRENT_EMPLOYEE_TIME_OFF object in scope.
        IEmployeeTimeOff timeOff = _schedulingHelper.createEmptyTimeOff(emp.getEmployeeId());
        timeOff.setStartTime(startDate);
        timeOff.setEndTime(endTimeCal.getTime());
        timeOff.setTypeCode(type.getName());

        setScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF, timeOff);

        return HELPER.completeResponse();
    }
}
