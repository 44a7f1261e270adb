/*
 * Edit model holding two required dates, the start and end of an employee's time off, stored
 * through their setters. validateField handles each key on its own. An empty start fails with
 * validation 2 and an empty end with validation 3. An end not after the stored start time fails
 * with validation 5. Any exception while reading a field is reported with that field's empty-value
 * message.
 */
package dtv.pos.scheduling.model;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.Date;

/**
 * This class provides a model to hold the information about an employees time off time. The times are
 * checked to have valid values.
 */
public class ScheduleTimeOffTimeEditModel extends BasicEditModel {

    private static final String START_TIME_FIELD = "startTime";
    private static final String END_TIME_FIELD = "endTime";
    private Date startTime_;
    private Date endTime_;

    public ScheduleTimeOffTimeEditModel(){
        super(FF.getTranslatable("_scheduleTimeOffTitle"), FF.getTranslatable("_scheduleTimeOffTimeDescription"));
        addField(EditModelField.makeFieldDef(this, START_TIME_FIELD, Date.class, 2, ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, END_TIME_FIELD, Date.class, 2, ICardinality.REQUIRED));
        initializeFieldState();
    }

    @Override
    public Date getEndTime() {
        return endTime_;
    }
    
    public String getEndTimeFieldName() {
        return END_TIME_FIELD;
    }

    @Override
    public Date getStartTime() {
        return startTime_;
    }

    public String getStartTimeFieldName() {
        return START_TIME_FIELD;
    }

    public void setEndTime(Date argEndTime){
        endTime_ = argEndTime;
    }

    public void setStartTime(Date argStartTime){
        startTime_ = argStartTime;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        Date temp = null;
        // Keys match case-insensitively, and each branch checks only its own field.
        if(argFieldKey.equalsIgnoreCase(START_TIME_FIELD)) {
            try {
                temp = (Date) getValue(START_TIME_FIELD);
                if(temp == null) {
                    return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation2"));
                }
            } catch (Exception ex) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation2"));
            }
        }
        if(argFieldKey.equalsIgnoreCase(END_TIME_FIELD)) {
            try {
                temp = (Date) getValue(END_TIME_FIELD);
                if(temp == null) {
                    return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation3"));
                }
                // The comparison uses startTime_ through the getter, not the form's start field,
                // so it applies only once a start time has been set; otherwise any non-empty end
                // passes.
                if(this.getStartTime() != null){
                    // Whole Date values are compared, date part included, and an end equal to the
                    // start fails.
                    if(temp.compareTo(this.getStartTime()) <= 0){
                        return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation5"));
                    }
                }
            } catch (Exception ex) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation3"));
            }
        }
        return IValidationResult.SUCCESS;
    }
}
