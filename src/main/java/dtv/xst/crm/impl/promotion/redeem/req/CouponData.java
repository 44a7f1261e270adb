package dtv.xst.crm.impl.promotion.redeem.req;

import dtv.xst.crm.promotion.ICouponData;

/**
 * Names a serialized coupon (or a redemption of one).
 */
public class CouponData implements ICouponData {
    private final String _couponId;

    /**
     * Creates the data.
     * @param argCouponId the coupon id (or redemption id)
     */
    public CouponData(String argCouponId) {
        _couponId = argCouponId;
    }

    @Override
    public String getCouponId() {
        return _couponId;
    }
}
