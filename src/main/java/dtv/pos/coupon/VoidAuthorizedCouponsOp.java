/*
 * Voids every coupon line in a transaction that is not yet voided. Lines that were authorized and
 * are not forced redemptions are then reversed in one batch through CouponHelper under the current
 * operator's employee id. Subclasses can override getTransaction to choose the transaction to work
 * on.
 */
package dtv.pos.coupon;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VoidAuthorizedCouponsOp extends Operation {
    @Inject
    private CouponHelper _couponHelper;

    public VoidAuthorizedCouponsOp() {
        super();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = getTransaction();
        List<ICouponLineItem> couponsToReverse = new ArrayList<ICouponLineItem>();
        for (ICouponLineItem couponLine : trans.getLineItems(ICouponLineItem.class)) {
            // Lines that are already void are skipped, so they are never sent for reversal again.
            if (!couponLine.getVoid()) {
                couponLine.setVoid(true);
                // Forced-redemption and unauthorized lines are voided here but not reversed.
                if (couponLine.getAuthorized() && !couponLine.isForcedRedemption()) {
                    couponsToReverse.add(couponLine);
                }
            }
        }
        if (!couponsToReverse.isEmpty()) {
            String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
            _couponHelper.voidRedeemedSerializedCoupons(couponsToReverse, userId);
        }
        return HELPER.completeResponse();
    }

    /**
     * Overridden by VoidAuthorizeCouponsFromPostVoidTransactionOp to work on the selected
     * transaction instead.
     */
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) _transactionScope.getTransaction();
    }

}
