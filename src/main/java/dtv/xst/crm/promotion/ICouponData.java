package dtv.xst.crm.promotion;

/**
 * Names a serialized coupon (or a redemption of one).
 */
public interface ICouponData {
    /** @return the coupon id */
    String getCouponId();
}
