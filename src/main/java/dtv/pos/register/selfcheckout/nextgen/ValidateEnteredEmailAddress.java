package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;

/**
 * This rule checks if the email address entered is valid.
 */
public class ValidateEnteredEmailAddress extends AbstractValidationRule {

    /**
     * Validates email
     *
     * @return validation result
     */
    @Override
    public IValidationResult validate() {
        // The address is judged only by StringUtils.isValidEmailAddress; any false result fails
        // with _emailAddressValidationError.
        String emailAddr = getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS);
        return StringUtils.isValidEmailAddress(emailAddr) ? IValidationResult.SUCCESS
                : SimpleValidationResult.getFailed("_emailAddressValidationError");
    }
}
