package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * This op builds tender frankings for the currently selected transaction
 */
public class BuildTenderFrankingsOnSelectedTransactionOp extends BuildTenderFrankingsOp {

    /**
     * Frankings are built for the transaction in SELECTED_TRANSACTION instead of the current one.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
