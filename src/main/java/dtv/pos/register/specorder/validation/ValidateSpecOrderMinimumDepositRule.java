package dtv.pos.register.specorder.validation;

import dtv.i18n.IFormattable;
import dtv.pos.customer.account.validation.ValidateDepositRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;

/**
 * ValidateSpecOrderMinimumDepositRule turns a failed deposit validation into one that can be
 * overridden with the special order deposit privilege.
 */
public class ValidateSpecOrderMinimumDepositRule extends ValidateDepositRule {
    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IValidationResult result = super.validate();

        // A passing base result is returned unchanged. A failure is rewrapped around the original
        // message so the deposit privilege can override it.
        if (!result.isValid()) {
            IFormattable message = FF.getTranslatable("_specOrderDepositOverride",
                    new IFormattable[] {result.getMessage()});
            result = ValidationResult.getOverridable(message, _securityUtil.getPrivilege(
                    "OVERRIDE_SPECIAL_ORDER_DEPOSIT_AMOUNT"));
        }
        return result;
    }
}
