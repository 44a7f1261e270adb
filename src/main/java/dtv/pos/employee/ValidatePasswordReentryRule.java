/*
 * Passes only when the entered password and its confirmation are equal according to
 * EncString.equals.
 */
package dtv.pos.employee;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;

/**
 * Validation rule used to ensure the employee "passkey" has been re-entered correctly.
 */
public class ValidatePasswordReentryRule extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        EncString entry = (EncString) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD);
        EncString reentry = (EncString) getScopedValue(ValueKeys.ENTERED_CONFIRM_PASSWORD);

        // A null first entry always fails, so a missing password cannot pass just because the
        // confirmation is missing too.
        if (entry == null || !entry.equals(reentry)) {
            return SimpleValidationResult.getFailed("_passwordsDoNotMatch");
        }

        return IValidationResult.SUCCESS;
    }

}
