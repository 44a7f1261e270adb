package dtv.pos.reporting.flashsales;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Populates the flash sales data with data from the post-voided transaction.
 */
public class PopulateFlashSalesTablesOnPostVoidWorker extends PopulateFlashSalesTablesWorker {

    /**
     * This reads the transaction selected for post-void rather than the one in the transaction
     * scope.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }

}
