/*
 * Checks that the coupon in scope has not expired. It fails when the coupon helper reports the
 * coupon as expired. A tender-type coupon that passes that check also fails when its linked tender
 * does not pass the expiration check for the transaction date. Both failures are overridable with
 * this rule's privilege, with "_expiredCoupon" naming the serial number. With no coupon in scope
 * the rule passes.
 */
package dtv.pos.coupon;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.dsc.Coupon;

import javax.inject.Inject;

public class ValidateCouponNotExpiredRule extends AbstractSecuredValidationRule {
    @Inject
    private CouponHelper _couponHelper;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        Coupon coupon = (Coupon)getScopedValue(ValueKeys.CURRENT_COUPON);

        if (coupon != null) {
            // The coupon's own expiration is checked first; the tender check runs only for tender
            // coupons that are not expired.
            if (_couponHelper.isCouponExpired(coupon)) {
                result = ValidationResult.getOverridable(getFailedMessage(coupon), getPrivilege());
            } else if (CouponType.TENDER.matches(coupon.getCouponType())) {
                // The tender is looked up by the coupon's tender id and this workstation, and the
                // rule fails when validateTenderExpirationDate returns false.
                boolean expired = !_tenderHelper.validateTenderExpirationDate(
                        _transDateProvider,
                        _tenderHelper.getTender(
                                coupon.getTenderId(), 
                                _stationState.getWorkstationId(), 
                                "ValidateCouponIsEffectiveRule"));
                if (expired) {
                    result = ValidationResult.getOverridable(getFailedMessage(coupon), getPrivilege());
                }
            }
        }

        return result;
    }

    /**
     * Get the formattable failed message
     */
    protected IFormattable getFailedMessage(Coupon argCoupon) {
        // The serial number is shown as a literal argument in the translated message.
        IFormattable arg = FF.getLiteral(argCoupon.getCouponSerialNumber());
        IFormattable msg = FF.getTranslatable("_expiredCoupon", arg);
        return msg;
    }

}
