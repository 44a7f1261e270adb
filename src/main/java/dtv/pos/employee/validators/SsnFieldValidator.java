/*
 * Checks an SSN field against the model's "ssnConfirmed" value when the field is editable and
 * available. When both values are non-empty, a mismatch fails with "_ssnDoNotMatch" and a match is
 * handed to ssnValidate, a hook that passes by default. Every other case passes.
 */
package dtv.pos.employee.validators;

import dtv.pos.framework.form.validators.IEditModelFieldValidator;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;

/**
 * Validator for the SSN fields on the Employee Edit Model.
 */
public class SsnFieldValidator implements IEditModelFieldValidator<String> {
    @Override
    public IValidationResult validateField(IEditModel argEditModel, IEditModelField<String> argField) {
        IValidationResult result = SimpleValidationResult.getPassed();
        if (!argField.isReadOnly() && argField.isAvailable()) {
            String fieldValue = StringUtils.nonNull(argEditModel.getValue(argField.getFieldKey()));
            String otherValue = StringUtils.nonNull(argEditModel.getValue("ssnConfirmed"));
            // If either value is empty, the result stays passed, so a half-entered pair is not
            // reported as a mismatch.
            if ((StringUtils.isEmpty(fieldValue)) || (StringUtils.isEmpty(otherValue))) {
                //Nothing to do here. We don't care.
            } else if (fieldValue.equals(otherValue)) {
                result = ssnValidate(fieldValue.toString());
            } else {
                result = SimpleValidationResult.getFailed("_ssnDoNotMatch");
            }
        }
        return result;
    }

    /**
     * Subclasses can override this to add format rules; it runs only after both entries are
     * non-empty and equal.
     */
    protected IValidationResult ssnValidate(String argSsn) {
        return SimpleValidationResult.getPassed();
    }
}
