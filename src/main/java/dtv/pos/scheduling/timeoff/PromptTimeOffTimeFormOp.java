/*
 * Reads a start time and an end time from the TIME_OFF_TIME form and places both on the day held
 * in SELECTED_TIME_OFF_DATE through the timeclock helper. It stores the result as a new time off
 * entry for the selected employee, with the selected type's name as its type code, under
 * CURRENT_EMPLOYEE_TIME_OFF.
 */
package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleTimeOffTimeEditModel;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sch.IEmployeeTimeOff;

import java.util.Date;

import javax.inject.Inject;

/**
 * Operation to prompt for a start and end time for time off entry.
 */
@SuppressWarnings("serial")
public class PromptTimeOffTimeFormOp
        extends AbstractFormOp<ScheduleTimeOffTimeEditModel> {

	@Inject
    private SchedulingHelper _schedulingHelper;
	/**
	 * Used only to combine the entered times with the selected date.
	 */
	@Inject
	private TimeclockHelper _tcHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected ScheduleTimeOffTimeEditModel createModel() {
        return new ScheduleTimeOffTimeEditModel();
    }

    /**
     * {@inheritDoc}
     */
    protected String getFormKey() {
        return "TIME_OFF_TIME";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {

        IEmployee emp = (IEmployee)getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        TimeOffType type = (TimeOffType)getScopedValue(ValueKeys.SELECTED_TIME_OFF_TYPE);
        Date startDate = (Date)getScopedValue(ValueKeys.SELECTED_TIME_OFF_DATE);

    	ScheduleTimeOffTimeEditModel model = (ScheduleTimeOffTimeEditModel)getModel();
        // Both values are read under the field names the model reports and cast to Date.
        Date startTime = (Date) model.getValue(model.getStartTimeFieldName());
        Date endTime = (Date) model.getValue(model.getEndTimeFieldName());

        // combine the entered times with the selected time off date
		startTime =
			_tcHelper.getCorrectDateTimeFromForm(startDate, startTime);
		// Both times are combined with the same selected date, so the form supplies the time of
		// day and SELECTED_TIME_OFF_DATE supplies the day. How the two are merged is left to
		// TimeclockHelper.
		endTime = _tcHelper.getCorrectDateTimeFromForm(startDate, endTime);

        // A new entry is created, so the previous CURRENT_EMPLOYEE_TIME_OFF object is replaced in
        // scope, not changed.
        IEmployeeTimeOff timeOff = _schedulingHelper.createEmptyTimeOff(emp.getEmployeeId());
        timeOff.setStartTime(startTime);
        timeOff.setEndTime(endTime);
        timeOff.setTypeCode(type.getName());

        setScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF, timeOff);

        return HELPER.completeResponse();
    }

}
