package dtv.pos.framework.form.validators;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.validation.IValidationResult;

/**
 * Validates the value of one field of an edit model.
 * @param <T> the type of the field value
 */
public interface IEditModelFieldValidator<T> {

    /**
     * @param argEditModel the edit model
     * @param argField the field
     * @return the result
     */
    IValidationResult validateField(IEditModel argEditModel, IEditModelField<T> argField);
}
