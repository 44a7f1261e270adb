/*
 * Checks the entered employee ID against a length range that is read from system configuration
 * each time validate runs, so changed settings apply to the next check.
 */
package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

/**
 * Validates employee ID length. Gets the minimum and maximum employee ID length values from system configuration.
 */
public class ValidateEmployeeIdLengthRule extends AbstractValidationRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        String empId = (String) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID);
        int minLength = _sysConfig.getMinEmployeeIdLength();
        int maxLength = _sysConfig.getMaxEmployeeIdLength();
        // Both bounds are inclusive: with min 4 and max 8, "1234" and "12345678" pass, while "123"
        // and "123456789" fail.
        if (empId.length() >= minLength && empId.length() <= maxLength) {
            return IValidationResult.SUCCESS;
        }
        // Both bounds go into the message as literals, so the failure text can state the allowed
        // range.
        IFormattable minL = FF.getLiteral(minLength);
        IFormattable maxL = FF.getLiteral(maxLength);
        IFormattable msg = FF.getTranslatable("_failedEmpIdLength", minL, maxL);
        return SimpleValidationResult.getFailed(msg);
    }

}
