package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.config.IConfigObject;
import dtv.util.config.PositiveIntegerConfig;
import dtv.util.crypto.EncString;

/**
 * Validation rule for verifying that the length of an employee password is at least a certain minimum.
 */
public class ValidatePasswordLengthRule extends AbstractValidationRule {

    /**
     * With the default of 1, a missing or empty password fails even when no length is configured.
     */
    protected int minimumLength_ = 1;

    /**
     * Gets the minimumLength value of this ValidatePasswordLengthRule.
     * 
     * @return the minimumLength
     */
    public int getMinimumLength() {
        return this.minimumLength_;
    }

    /**
     * Sets the minimumLength value for this ValidatePasswordLengthRule.
     * 
     * @param newValue
     *            the minimumLength to set
     */
    public void setMinimumLength(int newValue) {
        this.minimumLength_ = newValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // Only a "length" parameter that is a PositiveIntegerConfig changes the minimum. Any other
        // name or value type goes to the superclass.
        if ("length".equalsIgnoreCase(argName) && argValue instanceof PositiveIntegerConfig) {
            minimumLength_ = ((PositiveIntegerConfig) argValue).getInteger();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        EncString pwd = (EncString) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD);
        // A null password counts as too short, and a length equal to the minimum passes. The check
        // calls getMinimumLength() rather than reading the field, so subclasses can raise the
        // floor.
        if (pwd == null || pwd.length() < getMinimumLength()) {
            IFormattable msg =
                FF.getTranslatable("_failedMinimumPasswordLength", FF
                    .getLiteral("" + getMinimumLength()));
            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }

}
