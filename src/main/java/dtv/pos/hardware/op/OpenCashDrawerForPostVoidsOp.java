package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Operation to support opening the drawer on post-void when a transaction is 
 *  selected.
 *
 */
public class OpenCashDrawerForPostVoidsOp
    extends OpenCashDrawerOp {

    /**
     * Uses the transaction chosen for post-void rather than the one in the current transaction
     * scope.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }

    /**
     * The drawer opens for the tenders that require it on post-void (not on sale); never in
     * training mode.
     */
    @Override
    public boolean isOperationApplicable() {
        return !_trainingModeHelper.isTrainingMode() && getOpenDrawerForPostVoid(getTransaction());
    }
}
