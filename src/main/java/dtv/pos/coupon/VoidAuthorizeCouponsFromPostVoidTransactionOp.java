/*
 * Voids and reverses coupons exactly as VoidAuthorizedCouponsOp does, but on the transaction
 * selected in scope for post-void instead of the current transaction.
 */
package dtv.pos.coupon;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

public class VoidAuthorizeCouponsFromPostVoidTransactionOp extends
        VoidAuthorizedCouponsOp {

    public VoidAuthorizeCouponsFromPostVoidTransactionOp() {
    }

    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
