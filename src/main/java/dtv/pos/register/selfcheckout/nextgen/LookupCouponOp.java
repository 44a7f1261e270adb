/*
 * Coupon lookup for self-checkout that ends the operation with a complete response once the error
 * prompt has been dismissed.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Next generation version of {@link dtv.pos.coupon.LookupCouponOp}
 */
public class LookupCouponOp extends dtv.pos.coupon.LookupCouponOp {

    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
