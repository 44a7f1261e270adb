/*
 * Handles the operator's choice of coupons to give back to the customer from the base op's prompt
 * list. Each selected CouponResult with a coupon line is handled in one of two ways: authorized
 * lines are collected and reversed in one batch through CouponHelper under the current operator's
 * employee id, and unauthorized lines are only marked void. Entries without a coupon line are
 * skipped.
 */
package dtv.pos.coupon;

import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ICouponLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptReturnUnusedCouponsToCustomerOp extends
        ConfirmProceedWithUnusedCouponsOp {
    
    @Inject
    private CouponHelper _couponHelper;

    public PromptReturnUnusedCouponsToCustomerOp() {
        super();
    }

    @Override
    public String getDefaultPromptKey() {
        return "COUPONS_RETURNED_TO_CUSTOMER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Each selected entry must be a CouponResult, or the cast below throws.
        Object[] couponsToReturn = getPromptList(argEvent);
        List<ICouponLineItem> couponsToReverse = new ArrayList<ICouponLineItem>();
        for (Object object : couponsToReturn) {
            CouponResult coupon = (CouponResult)object;
            ICouponLineItem couponToReturn = coupon.getCouponLine();
            if (couponToReturn != null) {
                if (couponToReturn.getAuthorized()) {
                    couponsToReverse.add(couponToReturn);
                } else {
                    couponToReturn.setVoid(true);
                }
            }
        }
        // The helper and the operator lookup are used only when at least one authorized coupon was
        // selected.
        if (!couponsToReverse.isEmpty()) {
            String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
            _couponHelper.voidRedeemedSerializedCoupons(couponsToReverse, userId);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        return null;
    }
}
