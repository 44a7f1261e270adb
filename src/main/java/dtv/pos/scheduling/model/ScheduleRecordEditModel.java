/*
 * Edit model for recording one employee's schedule entry. It adds employee-name and non-working
 * hours and minutes fields to the fields the superclass sets up. Validating the end-time field
 * checks the entered times against today, against each other and against the list given to
 * setScheduleSet. On success it writes the full timestamps onto the first DAO and stores that
 * DAO's business date in currentDay_. commitChanges then uses that date to rebuild the start and
 * end values, so end-time validation has to succeed before a commit for the rebuilt times to carry
 * the right day.
 */
package dtv.pos.scheduling.model;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.xst.dao.sch.ISchedule;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This class provides an edit model for the Record Schedule first time user needs to record schedule for
 * an employee.
 */
public class ScheduleRecordEditModel extends DaoEditModel {

    public static final String STARTTIME_FIELD = "startTime";
    public static final String ENDTIME_FIELD = "endTime";
    public static final String WORKCODE_FIELD = "workCode";
    public static final String EMPLOYEE_NAME_FIELD = "employeeName";
    public static final String NONWORKING_HRS_FIELD = "hours";
    public static final String NONWORKING_MINS_FIELD = "minutes";
    /**
     * Business date of the edited schedule, set only when end-time validation passes; until then
     * it is null when commitChanges hands it to the timeclock helper.
     */
    private Date currentDay_;
    private String employeeName_;
    /**
     * Schedules the entry must not overlap; left null, the overlap check is skipped entirely.
     */
    private List<ISchedule> schedules_;
    private Integer hours_;
    private Integer minutes_;
    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * Adds the employee name and the non-working hours and minutes fields alongside the fields the
     * superclass builds.
     */
    public ScheduleRecordEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig, Boolean argIsNew) {
        super (argDaos, argConfig, argIsNew);
        addField(EMPLOYEE_NAME_FIELD, String.class);
        addField(NONWORKING_HRS_FIELD, Integer.class);
        addField(NONWORKING_MINS_FIELD, Integer.class);
    }
    
    /**
     * Corrects the time value of scheduling start and end times so they represent the day selected
     * by the user.
     */
    @Override
    public boolean commitChanges(){
        // Only start and end time changes are rewritten, replacing the form's value with the
        // helper's combination of currentDay_ and that time before the superclass commit runs.
        for(IKeyedValue<String, ?> change : this.getChanges()) {
            String fieldKey = change.getKey();
            IEditModelField<Date> changedField = this.getFieldDef(fieldKey);
            if (fieldKey.equalsIgnoreCase(STARTTIME_FIELD) || fieldKey.equalsIgnoreCase(ENDTIME_FIELD)){ // start or end time change
                changedField.setValue(_tcHelper.getCorrectDateTimeFromForm(currentDay_, (Date) change.getValue()));
            }
        }
        return super.commitChanges();
    }
    
    public String getEmployeeName() {
        return employeeName_;
    }
    
    public Integer getHours() {
        return hours_;
    }
    
    public Integer getMinutes() {
        return minutes_;
    }

    public List<ISchedule> getScheduleSet() {
        return schedules_;
    }

    public void setEmployeeName(String argName) {
        employeeName_ = argName;
    }

    public void setHours(Integer argHrs) {
        hours_ = argHrs;
    }

    public void setMinutes(Integer argMins) {
        minutes_ = argMins;
    }
    
    public void setScheduleSet(List<ISchedule> argSet) {
        schedules_ = argSet;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        IValidationResult result = super.validateField(argFieldKey);
        // The extra checks run only for the end-time key and only when the superclass check
        // passed; any other key gets the superclass result unchanged.
        if (ENDTIME_FIELD.equalsIgnoreCase(argFieldKey) && IValidationResult.SUCCESS.equals(result)){
            Date enteredStartTime = (Date) getValue(STARTTIME_FIELD);
            Date enteredEndTime = (Date) getValue(ENDTIME_FIELD);
            // With either time empty the extra checks are skipped and the superclass result
            // stands.
            if(enteredStartTime != null && enteredEndTime != null) {
                ISchedule schedule = ((ISchedule) daos_[0]);
                // Only the date parts are compared here, so a business date before today fails
                // with validation 4.
                Date timecardDate = DateUtils.clearTime(schedule.getBusinessDate());
                Date currentDate = DateUtils.clearTime(DateUtils.getNewDate());
                if(timecardDate.compareTo(currentDate) < 0) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation4"));
                }
                // clearDate keeps just the time of day, so on today's business date a start
                // earlier than now also fails; with now at 14:00, a 09:00 start is rejected.
                Date startTimeOnly = DateUtils.clearDate(enteredStartTime);
                Date currentTimeOnly = DateUtils.clearDate(DateUtils.getNewDate());
                if (timecardDate.compareTo(currentDate) == 0 && startTimeOnly.compareTo(currentTimeOnly) < 0) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation4"));
                }
                // End must be strictly later than start by time of day, so equal times fail and an
                // entry cannot run past midnight.
                if (DateUtils.clearDate(enteredEndTime).compareTo(startTimeOnly) <= 0) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation5"));
                }
                // Full timestamps on the schedule's business date, used for the overlap test and
                // written to the DAO.
                Date startTime = _tcHelper.getCorrectDateTimeFromForm(schedule.getBusinessDate(), enteredStartTime);
                Date endTime = _tcHelper.getCorrectDateTimeFromForm(schedule.getBusinessDate(), enteredEndTime);
                if (schedules_ != null) {
                    for(ISchedule sch:schedules_) {
                        // Voided entries and the schedule being edited, matched by object id, are
                        // ignored.
                        if(!sch.getVoid() && !sch.getObjectId().equals(schedule.getObjectId())){
                            // Fails when the start falls in [start, end) of another entry, the end
                            // falls in (start, end], or the new entry encloses it; against
                            // 09:00–12:00, both 12:00–13:00 and 08:00–09:00 pass.
                            if (startTime.compareTo(sch.getEndTime()) < 0 && startTime.compareTo(sch.getStartTime()) >= 0
                               || endTime.compareTo(sch.getStartTime()) > 0 && endTime.compareTo(sch.getEndTime()) <=0
                               || startTime.compareTo(sch.getStartTime()) < 0 && endTime.compareTo(sch.getEndTime()) > 0 ) {
                                return SimpleValidationResult
                                        .getFailed(FF.getTranslatable("_scheduleValidation6"));
                            }
                        }
                    }
                }
                // The DAO is changed here during validation, before any commit.
                schedule.setStartTime(startTime);
                schedule.setEndTime(endTime);
                currentDay_ = schedule.getBusinessDate();
            }
        }
        return result;
    }

    @Override
    protected boolean commitChangesImpl(){
        // The superclass result is discarded and false is returned.
        super.commitChangesImpl();
        return false;
    }
    
}
