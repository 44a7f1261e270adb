package dtv.pos.register.layaway.validation;

import dtv.pos.customer.account.validation.ValidateDepositRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;

/**
 * <p>
 * This rule makes sure that the entered deposit is greater than the minimum required layaway deposit.</p>
 */
public class ValidateLayawayMinimumDepositRule
    extends ValidateDepositRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = super.validate();
        // Any failure from the base rule becomes overridable under the deposit-override privilege
        // and keeps its original message. The check uses identity against SUCCESS.
        if (result != IValidationResult.SUCCESS) {
            return ValidationResult.getOverridable(result.getMessage(), _securityUtil
                .getPrivilege("OVERRIDE_LAYAWAY_DEPOSIT_AMOUNT"));
        }
        return IValidationResult.SUCCESS;
    }
}
