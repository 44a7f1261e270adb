/*
 * Edit model with one required integer field for the number of time-off days, backed by
 * timeOffDays_ through its getter and setter. validateField fails that field with validation 8
 * when it is empty or when reading it as an Integer throws. Every other key passes.
 */
package dtv.pos.scheduling.model;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

/**
 * This class provides an edit model for selecting days for time off.
 */
public class ScheduleTimeOffDaysEditModel extends BasicEditModel {

    public static final String NUMBEROF_DAYS_FIELD = "timeOffDays";
    private Integer timeOffDays_;

    public ScheduleTimeOffDaysEditModel(){

        super(FF.getTranslatable("_scheduleTimeOffTitle"), FF.getTranslatable("_scheduleTimeOffDaysDescription"));
        addField(EditModelField.makeFieldDef(this, NUMBEROF_DAYS_FIELD, Integer.class, 2,
                ICardinality.REQUIRED));
        initializeFieldState();
    }

    public Integer getTimeOffDays() {
        return timeOffDays_;
    }

    public void setTimeOffDays(Integer argDays){
        timeOffDays_ = argDays;
    }

    @Override
    public IValidationResult validateField(String argFieldKey){

        if(NUMBEROF_DAYS_FIELD.equals(argFieldKey)) {
            try {
                // A stored value of another type makes this cast throw, and the catch below turns
                // that into the same failure as an empty field.
                Integer days = (Integer) getValue(NUMBEROF_DAYS_FIELD);
                if(days != null) {
                    return IValidationResult.SUCCESS;
                } else {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation8"));
                }
            } catch (Exception ex){
                return SimpleValidationResult
                        .getFailed(FF.getTranslatable("_scheduleValidation8"));
            }
        }
        return IValidationResult.SUCCESS;
    }
}
