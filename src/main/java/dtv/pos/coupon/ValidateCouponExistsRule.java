/*
 * Passes when a coupon is in scope as the current coupon; otherwise it fails with
 * "_invalidCoupon", passing the entered coupon id as the message argument.
 */
package dtv.pos.coupon;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.cleandto.dsc.Coupon;

/**
 * Validates that a {@link Coupon} exists for a serial number
 */
public class ValidateCouponExistsRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        Coupon coupon = (Coupon) getScopedValue(ValueKeys.CURRENT_COUPON);
        if (coupon == null) {
            String couponId = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);
            // The entered id may itself be null; it is passed to the message as it is.
            result = SimpleValidationResult.getFailed("_invalidCoupon", couponId);
        } 

        return result;
    }
}
