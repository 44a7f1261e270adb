package dtv.hardware.events;

import dtv.pos.iframework.hardware.IInput;

/**
 * A voucher that is also a coupon.
 */
public class CouponVoucherEvent extends VoucherEvent {
    private static final long serialVersionUID = 1L;

    /**
     * @param argInput the coupon voucher
     * @param argAccountType the voucher type
     */
    public CouponVoucherEvent(IInput argInput, String argAccountType) {
        super(argInput, argAccountType);
    }
}
