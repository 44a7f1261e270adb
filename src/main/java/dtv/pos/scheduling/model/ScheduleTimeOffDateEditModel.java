package dtv.pos.scheduling.model;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateRange;

import java.util.Date;

/**
 * This class provides a date model to find date for time off.
 */
public class ScheduleTimeOffDateEditModel extends BasicEditModel {

    private static final String DATE_FIELD = "timeOffDate";
    private Date timeOffDate_;
    private DateRange dateRange_;

    /**
     * Model is constructed with the date range within which the selected has to be.
     * @param argRange The range within which selected dates must come.
     */
    public ScheduleTimeOffDateEditModel(DateRange argRange){
        super(FF.getTranslatable("_scheduleTimeOffTitle"), FF.getTranslatable("_scheduleTimeOffDateDescription"));
        // The time-off date is declared required.
        addField(EditModelField.makeFieldDef(this, DATE_FIELD, Date.class, 2, ICardinality.REQUIRED));
        initializeFieldState();
        setDateRange(argRange);
    }

    /**
     * Returns the range of the fields in question.
     * @return The date range within which values must come.
     */
    public DateRange getDateRange() {
        return dateRange_;
    }

    public Date getTimeOffDate() {
        return timeOffDate_;
    }
    
    public String getTimeOffDateFieldName(){
        return DATE_FIELD;
    }


    /**
     * Assigns the range the values must be within. The upper bound of the range is assigned the
     * end of day value.
     *
     * @param argRange The date range to use for value selection validation.
     */
    public void setDateRange(DateRange argRange) {
        // A null range turns off the check. Otherwise the upper bound is widened to end of day, so
        // a time on the last day still counts as inside.
        dateRange_ = argRange == null ? null : argRange.toEndOfDay();
    }

    public void setTimeOffDate(Date argDate){
        timeOffDate_ = argDate;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) { 
        Date dateFromField = null;
        // Other keys, and any key when no range is set, succeed without calling the superclass
        // validation.
        if (DATE_FIELD.equals(argFieldKey) && dateRange_ != null) {
            dateFromField = (Date) getValue(DATE_FIELD);
            if(!dateRange_.contains(dateFromField)) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation7"));
            }
        }
        return IValidationResult.SUCCESS;
    }
}
