/*
 * Checks the entered serial number's length against the minimum and maximum item serial lengths
 * from system configuration. On failure it returns a translatable message that carries the entered
 * value and the limit it broke.
 */
package dtv.pos.register;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;

import javax.inject.Inject;

public class ValidateSerialNumberLengthRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Validates that the serial number length is within minimum and maximum values defined in sysconfig.
     *
     * @return IValidationResult
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        // Both bounds are inclusive and the minimum is tested first. With a minimum of 5 and a
        // maximum of 10, "1234" fails as too short and a ten-character serial passes.
        if (serialNumber.length() < _sysConfig.getMinimumItemSerialLength()) {
            result = getLengthError("_invalidSerialNumberTooShort", serialNumber, _sysConfig.getMinimumItemSerialLength());
        } else if (serialNumber.length() > _sysConfig.getMaximumItemSerialLength()) {
            result = getLengthError("_invalidSerialNumberTooLong", serialNumber, _sysConfig.getMaximumItemSerialLength());
        }
        return result;
    }

    /**
     * Gets the serial number length translatable error message.
     */
    protected IValidationResult getLengthError(String argErrorKey, String argEnteredValue, int argValidLength) {
        // The message parameters are ordered as the entered value first and the limit second,
        // formatted as an integer.
        IFormattable validLength = FF.getSimpleFormattable(Integer.valueOf(argValidLength), FormatterType.INTEGER);
        IFormattable enteredVal = FF.getSimpleFormattable(argEnteredValue);
        IFormattable errorMsg = FF.getTranslatable(argErrorKey, new IFormattable[] {enteredVal, validLength});
        return SimpleValidationResult.getFailed(errorMsg);
    }
}
