/*
 * Reads the entered transaction property value from scope, parses it as a BigDecimal, and fails
 * validation unless the value is above zero, so that missing or unparsable input also fails.
 */
package dtv.pos.common;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.math.BigDecimal;

/**
 * Validates that the entered transaction property value is a number greater than zero.
 *
 */
public class ValidatePositiveNumberRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        String numberEntered = (String)getScopedValue(ValueKeys.ENTERED_TRANSACTION_PROPERTY);
        BigDecimal number = null;
        if (numberEntered != null) {
            try {
                // The BigDecimal string constructor does not trim, so an entry like " 5" throws
                // and fails.
                number = new BigDecimal(numberEntered);
            }
            catch (NumberFormatException ex) {
                // not a number; fails validation below
                number = null;
            }
        }

        // ZERO.compareTo(number) >= 0 means number <= 0, so "0" and "-3" fail while "0.01" passes.
        if (number == null || BigDecimal.ZERO.compareTo(number) >= 0) {
            result = SimpleValidationResult.getFailed("_valueMustBeGreaterThanZero");
        }
        return result;
    }
}
