/*
 * Unconditionally returns an overridable insufficient-privilege result tied to the rule's
 * privilege, so every discount void that runs this rule goes through that privilege check.
 */
package dtv.pos.pricing.discount.validation;

import dtv.i18n.IFormattable;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;

public class ValidateUserPrivilegeOnVoidDiscountRule extends AbstractSecuredValidationRule {

    public IValidationResult validate() {
        IFormattable msg = FF.getTranslatable("_voidDiscountInsufficientPrivilege");
        return ValidationResult.getOverridable(msg, getPrivilege());
    }
}
