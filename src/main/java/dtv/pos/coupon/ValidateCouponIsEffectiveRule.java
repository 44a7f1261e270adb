/*
 * Checks that the coupon in scope is already in effect. It fails when the coupon helper reports
 * the coupon as not effective. A tender-type coupon that passes that check also fails when its
 * linked tender is not effective for the transaction date. Both failures are overridable with this
 * rule's privilege, and the message names the coupon serial number. With no coupon in scope the
 * rule passes.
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

public class ValidateCouponIsEffectiveRule extends AbstractSecuredValidationRule {
    @Inject
    private CouponHelper _couponHelper;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        Coupon coupon = (Coupon) getScopedValue(ValueKeys.CURRENT_COUPON);

        if (coupon != null) {
            // The coupon's own dates are checked first; the tender check runs only for tender
            // coupons that pass it.
            if (_couponHelper.isCouponNotEffective(coupon)) {
                return ValidationResult.getOverridable(getFailedMessage(coupon), getPrivilege());
            } else if (CouponType.TENDER.matches(coupon.getCouponType())) {
                // The tender is looked up by the coupon's tender id and this workstation, then its
                // effective date is checked against the transaction date provider.
                boolean effective = _tenderHelper.validateTenderEffectiveDate(_transDateProvider,
                        _tenderHelper.getTender(
                                coupon.getTenderId(), 
                                _stationState.getWorkstationId(), 
                                "ValidateCouponIsEffectiveRule"));
                if (!effective) {
                    return ValidationResult.getOverridable(getFailedMessage(coupon), getPrivilege());
                }
            }
        }
        return result;
    }

    protected IFormattable getFailedMessage(Coupon argCoupon) {
        // The serial number is shown as a literal argument in the translated message.
        IFormattable arg = FF.getLiteral(argCoupon.getCouponSerialNumber());
        IFormattable msg = FF.getTranslatable("_notEffectiveCoupon", arg);
        return msg;
    }

}
