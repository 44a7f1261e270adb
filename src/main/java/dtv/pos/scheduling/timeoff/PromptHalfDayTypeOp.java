/*
 * Builds a half-day time off entry after the user answers the TIME_OFF_HALF_DAY_SELECT prompt. It
 * makes a new empty entry for SELECTED_EMPLOYEE and sets its type code to the name of
 * SELECTED_TIME_OFF_TYPE. The start and end are set on the day in SELECTED_TIME_OFF_DATE,
 * depending on whether HALF_AM or HALF_PM was chosen. The result replaces
 * CURRENT_EMPLOYEE_TIME_OFF for the later steps.
 */
package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sch.IEmployeeTimeOff;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

/**
 * Operation to prompt for the type of half day (AM or PM) to take off, and set the appropriate
 * start and end times.
 */
@SuppressWarnings("serial")
public class PromptHalfDayTypeOp
        extends AbstractPromptOp {
    /**
     * Keys that handlePromptResponse compares the answered action with, by reference.
     */
    protected static final IXstDataActionKey HALF_AM = XstDataActionKey.valueOf("HALF_AM");
    protected static final IXstDataActionKey HALF_PM = XstDataActionKey.valueOf("HALF_PM");

    @Inject
    private SchedulingHelper _schedulingHelper;
    
    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        return "TIME_OFF_HALF_DAY_SELECT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IEmployee emp = (IEmployee)getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        TimeOffType type = (TimeOffType)getScopedValue(ValueKeys.SELECTED_TIME_OFF_TYPE);
        Date startDate = (Date)getScopedValue(ValueKeys.SELECTED_TIME_OFF_DATE);
        IXstDataAction action = (IXstDataAction)argEvent;
        // A new entry is made on every answer, so any earlier CURRENT_EMPLOYEE_TIME_OFF object is
        // replaced in scope, not changed.
        IEmployeeTimeOff timeOff = _schedulingHelper.createEmptyTimeOff(emp.getEmployeeId());
        // set type
        timeOff.setTypeCode(type.getName());
        // set am/pm date start
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(startDate);
        // One calendar gives both ends. getTime() is called after each set, so the start and end
        // are separate Date objects.
        if (action.getActionKey() == HALF_AM) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            timeOff.setStartTime(cal.getTime());
            cal.set(Calendar.HOUR_OF_DAY, 12);
            timeOff.setEndTime(cal.getTime());
        } else if (action.getActionKey() == HALF_PM) {
            cal.set(Calendar.HOUR, 12);
            timeOff.setStartTime(cal.getTime());
            // The end of a PM half is fixed at 23:59:59 on the same day.
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            timeOff.setEndTime(cal.getTime());
        }
        // With any other action key the entry is still stored, but without a start or end time set
        // here.
        setScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF, timeOff);
        return HELPER.completeResponse();
    }
}
