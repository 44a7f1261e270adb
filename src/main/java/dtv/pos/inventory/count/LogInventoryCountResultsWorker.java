/*
 * Logs the results of a finalized inventory count. It reads the current count and the
 * FinalCountData from scope, then takes the inventory-control transaction from the transaction
 * scope. These go into an InventoryCountLogModel together with the count's
 * final-variances-adjusted flag, which the log builder saves. The FinalCountData must already be
 * in scope, such as the object built by InventoryCountUtils.buildFinalizedCountData.
 */
package dtv.pos.inventory.count;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Worker fired during inventory count finalization to log count results.
 */
public class LogInventoryCountResultsWorker extends AbstractWorker {
    @Inject private TransactionScope _transactionScope;
    @Inject private ILogBuilder _logBuilder;

    @Override
    public String getLongRunningMessage() {
        return "_invCountBusyWritingCountResults";
    }

    @Override
    public boolean isLongRunning() {
        return true;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IInventoryCount theCount =
            (IInventoryCount)getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        boolean variancesAdjusted = theCount.getFinalVariancesAdjusted();
        FinalCountData finalCountData = (FinalCountData)getScopedValue(
            ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA);
        // The whole result list is logged, not just the entries named by the variance indices, so
        // items whose counted quantity equals the control quantity are included too.
        List<? extends ICountResultItem> countResults = finalCountData.getFinalCountResults();
        IInventoryTransaction trans = (IInventoryTransaction)_transactionScope.getTransaction(
            TransactionType.INVENTORY_CONTROL);

        IInventoryCountLogModel logModel =
            new InventoryCountLogModel(trans, countResults, variancesAdjusted);

        _logBuilder.saveLogEntry(logModel);
    }

}
