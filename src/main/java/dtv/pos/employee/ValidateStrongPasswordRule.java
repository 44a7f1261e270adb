/*
 * Adds a strong-password check on top of the inherited length rule. The length check runs first,
 * through a getMinimumLength that never drops below 8. If it passes, the decrypted text is scanned
 * for at least one letter and at least one digit. Both failure paths return the same message,
 * filled with the effective minimum.
 */
package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validate a "strong" password that meets PCI requirements. Requirements include: at least eight characters long, must
 * include a letter and digit.
 */
public class ValidateStrongPasswordRule extends ValidatePasswordLengthRule {
    private static final Logger LOG = LogManager.getLogger(ValidateStrongPasswordRule.class);
    private static final int PCI_REQUIRED_MIN_LENGTH = 8;

    /**
     * Constructor.
     */
    public ValidateStrongPasswordRule() {
        // Sets the stored value to the floor; the getMinimumLength override enforces the floor
        // anyway.
        this.setMinimumLength(PCI_REQUIRED_MIN_LENGTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMinimumLength() {
        // A configured length of 6 yields 8, and 12 yields 12. The inherited validate calls this
        // method, so the floor applies to the length check too.
        return Math.max(super.getMinimumLength(), PCI_REQUIRED_MIN_LENGTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        // A null password fails the base check, so the scan below never reaches a null value.
        if (super.validate() == IValidationResult.SUCCESS) {
            EncString epwd = (EncString) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD);
            boolean hasLetter = false;
            boolean hasDigit = false;
            char[] pwd = EncString.getSensitiveData(epwd).toCharArray();
            // Stops as soon as both kinds are found: for "ab1xxxxx" the loop ends after index 2.
            for (int i = 0; i < pwd.length && (!hasLetter || !hasDigit); i++) {
                char c = pwd[i];
                hasDigit = Character.isDigit(c) || hasDigit;
                hasLetter = Character.isLetter(c) || hasLetter;
            }

            // Only the length and the two flags are logged, never the characters.
            if (LOG.isDebugEnabled()) {
                LOG.debug("The password length:       " + pwd.length);
                LOG.debug("The password has a letter: " + hasLetter);
                LOG.debug("The password has a digit:  " + hasDigit);
            }

            if (hasLetter && hasDigit) {
                return IValidationResult.SUCCESS; // valid password
            }
        }

        // tell user the password is invalid
        IFormattable msg =
            FF.getTranslatable("_passwordFailedStrongValidation", FF
                .getLiteral("" + getMinimumLength()));
        return SimpleValidationResult.getFailed(msg);
    }

}
