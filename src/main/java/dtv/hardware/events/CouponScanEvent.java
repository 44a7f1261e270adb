package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned or keyed coupon.
 */
public class CouponScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    private final String _couponType;

    /**
     * @param argInput the coupon id
     * @param argCouponType the coupon type; may be null
     */
    public CouponScanEvent(IInput argInput, String argCouponType) {
        super(InputType.INPUT_COUPON, argInput);
        _couponType = argCouponType;
    }

    /** @param argInput the coupon id */
    public CouponScanEvent(IInput argInput) {
        this(argInput, null);
    }

    /** @return the coupon type; may be null */
    public String getCouponType() {
        return _couponType;
    }
}
