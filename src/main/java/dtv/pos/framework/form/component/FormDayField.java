package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;
import dtv.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * A text entry of a day (a date without its time of day), as the task list's date range (form
 * START_DATE_END_DATE) asks it: the day shown or typed is held at midnight, so that
 * TaskStartDateEndDateOp takes its end to the end of that day once, whatever range was taken before.
 * @param <T> the type of the form model
 */
public class FormDayField<T extends IFormModel> extends FormTextField<T> {

    /** Makes the entry (a form's CUSTOM field). */
    public FormDayField() {
        super(false);
    }

    @Override
    protected Object parse(String argText, Class<?> argType) throws ParseException {
        Object value = super.parse(argText, argType);
        return (value instanceof Date) ? DateUtils.clearTime((Date) value) : value;
    }

    @Override
    protected void setComponentValue(Object argValue) {
        Object value = (argValue instanceof Date) ? DateUtils.clearTime((Date) argValue) : argValue;
        if (value != null && !value.equals(argValue)) {
            // a day held with a time of day (the end of the range taken before) is held as the day it shows
            writeValue(value);
        }
        super.setComponentValue(value);
    }
}
