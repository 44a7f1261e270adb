package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyConstants;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

/**
 * If there are still coupons to be applied, the chain to apply them is re-executed
 * Otherwise the task ends
 */
public class MoreCouponToRedeemOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The chain restarts while this list is non-empty, so it ends only once the applied chain
        // leaves the list empty; a missing list in scope throws.
        if (((List<?>) getScopedValue(ValueKeys.AFFECTED_AWARD_COUPONS)).size() > 0) {
            return HELPER.getCompleteStackChainResponse(LoyaltyConstants.APPLY_REDEEMED_AWARDS_CHAIN);
        } else {
            return HELPER.completeResponse();
        }
    }
}
