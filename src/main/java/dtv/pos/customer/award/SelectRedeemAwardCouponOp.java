package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IAwardAccountCoupon;

import java.util.List;

/**
 * Selects the next coupon to redeem
 *
 * <pre>
 * <b>Scoped values depended on:</b>
 * {@value dtv.pos.common.ValueKeys#AFFECTED_AWARD_COUPONS}
 * </pre>
 * <pre>
 * <b>Scoped values set on completion:</b>
 * {@value dtv.pos.common.ValueKeys#ENTERED_REDEEMED_AWARD_AMOUNT}
 * {@value dtv.pos.common.ValueKeys#ENTERED_COUPON_ID}
 * {@value dtv.pos.common.ValueKeys#AFFECTED_AWARD_COUPONS}
 * </pre>
 */
public class SelectRedeemAwardCouponOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) { //NO_UCD
        @SuppressWarnings("unchecked") List<IAwardAccountCoupon> coupons =
                (List<IAwardAccountCoupon>) getScopedValue(ValueKeys.AFFECTED_AWARD_COUPONS);
        IAwardAccountCoupon coupon = coupons.remove(0);
        // The coupon's amount becomes the redeemed amount, which SetupAwardDiscountOp turns into
        // the discount amount.
        setScopedValue(ValueKeys.ENTERED_REDEEMED_AWARD_AMOUNT, coupon.getAmount());
        setScopedValue(ValueKeys.ENTERED_COUPON_ID, coupon.getCouponId());
        // The shortened list is scoped again; after n runs on n coupons it is empty.
        setScopedValue(ValueKeys.AFFECTED_AWARD_COUPONS, coupons);
        return HELPER.completeResponse();
    }
}
