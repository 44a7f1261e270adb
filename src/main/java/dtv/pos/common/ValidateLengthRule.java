package dtv.pos.common;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;

/**
 * This limits a transaction property value entering to a configurable length.
 *
 */
public class ValidateLengthRule extends AbstractValidationRule {

    /**
     * A length of zero or less disables the check. Otherwise the trimmed entry must have exactly
     * this many characters.
     */
    private int _length = 0;

    /**
     * Sets the exact length that is required
     *
     * @param argLength
     */
    public void setLength(int argLength) {
        _length = argLength;
    }

    @SuppressWarnings("boxing")
    @Override
    public IValidationResult validate() {
        // Prep entered for best guess check.
        String valEntered = (String)getScopedValue(ValueKeys.ENTERED_TRANSACTION_PROPERTY);
        // Null counts as empty and surrounding spaces are ignored, so " 12345 " has length 5.
        int valLength = StringUtils.nonNull(valEntered).trim().length();
        if (_length > 0 && valLength != _length) {
            IFormattable lengthMsg =
                    FF.getSimpleFormattable(Integer.valueOf(_length), FormatterType.INTEGER);
            return SimpleValidationResult.getFailed("_invalidLengthExact", lengthMsg);
        }
        return IValidationResult.SUCCESS;
    }
}
