package dtv.pos.framework.form;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.form.IEditModelFieldValidationInfo;
import dtv.pos.iframework.validation.IValidationResult;

/**
 * The outcome of the last validation of a field, taken from a validation result.
 */
public class FieldValidationInfo implements IEditModelFieldValidationInfo {

    private final boolean _valid;
    private final IFormattable _message;

    /**
     * @param argResult the validation result
     */
    public FieldValidationInfo(IValidationResult argResult) {
        _valid = (argResult == null) || argResult.isValid();
        _message = (argResult == null) ? null : argResult.getMessage();
    }

    @Override
    public boolean isValid() {
        return _valid;
    }

    @Override
    public IFormattable getMessage() {
        return _message;
    }
}
