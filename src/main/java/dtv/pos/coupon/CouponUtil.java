/*
 * Static helpers that classify a coupon and build the deal trigger string for a coupon line.
 */
package dtv.pos.coupon;

import dtv.pos.common.ConfigurationMgr;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.dao.trl.ICouponLineItem;

public class CouponUtil {

    /**
     * A discount wins over a tender id, and a coupon with neither is DEAL. ENTITLEMENT and AWARD
     * are never returned, and null gives null.
     */
    public static CouponType getCouponType(Coupon argCoupon) {
        if (argCoupon == null) {
            return null;
        }

        if (argCoupon.getCouponDiscount() != null) {
            return CouponType.DISCOUNT;
        } else
        if (argCoupon.getTenderId() != null) {
            return CouponType.TENDER;
        }

        return CouponType.DEAL;
    }

    /**
     * Builds COUPON:<type code>:<id> and cuts a serialized id to the configured prefix, so all
     * serials of one coupon share a trigger: with type code X, prefix length 4 and id ABCD1234 the
     * result is COUPON:X:ABCD. A serialized id shorter than the prefix throws
     * StringIndexOutOfBoundsException.
     */
    public static String makeCouponDealTrigger(ICouponLineItem argCouponLine) {
        String triggerValue = null;
        if (argCouponLine.getSerialized()) {
            int prefixLength = ConfigurationMgr.getSerializedCouponPrefixLength();
            triggerValue = argCouponLine.getCouponId().substring(0, prefixLength);
        } else {
            triggerValue = argCouponLine.getCouponId();
        }
        String trigger = "COUPON:" + argCouponLine.getCouponTypeCode() + ":" + triggerValue;
        return trigger;
    }

    private CouponUtil() {
    }
}
