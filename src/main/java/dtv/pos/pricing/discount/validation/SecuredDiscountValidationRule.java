/*
 * Requires an override when the current discount names a privilege type, pairing a securedDiscount
 * message with the privilege looked up for that type; discounts without one pass.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Discount;

/** Validates that the operator is authorized to apply the provided discount */
public class SecuredDiscountValidationRule extends AbstractValidationRule {
    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        // An empty privilege type means the discount is unrestricted and the result stays
        // successful.
        if (!StringUtils.isEmpty(discount.getPrivilegeType())) {
            // The result is overridable and carries the privilege for the discount's type rather
            // than being a plain failure.
            result = ValidationResult.getOverridable(FF.getTranslatable("securedDiscount"),
                    _securityUtil.getPrivilege(discount.getPrivilegeType()));
        }
        return result;
    }

}
