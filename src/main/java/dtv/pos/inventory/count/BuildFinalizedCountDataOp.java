/*
 * Finalizes the current count. It builds FinalCountData through InventoryCountUtils for this store
 * and stores it under INVENTORY_COUNT_FINAL_COUNT_DATA, where later steps such as the adjustment
 * worker read it. It then marks the count COMPLETE with the current transaction date as its end
 * date. It also records whether final variances will be adjusted, which depends on the variance
 * count staying within MAX_VARIANCES. The count is changed only in memory here.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Retrieves the final set of  results for a count and builds an {@link FinalCountData}
 * from them.
 *
 */
public class BuildFinalizedCountDataOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(BuildFinalizedCountDataOp.class);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        _logger.debug("Starting retrieval of final count results for inventory count ["
                + theCount.getInventoryCountId() + "].");

        FinalCountData finalCountData = InventoryCountUtils.buildFinalizedCountData(theCount, _stationState.getRetailLocationId());
        setScopedValue(ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA, finalCountData);

        _logger.debug("Finished retrieving final count results.  Number of items = "
                + finalCountData.getFinalCountResults().size()
                + ". Setting inventory count status to COMPLETE");

        theCount.setCountStatus(CountStatus.COMPLETE.getName());
        theCount.setEndDate(_transDateProvider.getDate());

        // Mirrors the adjustment worker's isApplicable test: more than MAX_VARIANCES variances
        // means no adjustment is made, so the flag is false; exactly MAX_VARIANCES still counts as
        // adjusted.
        if (finalCountData.getVarianceItemIndices().size() > InventoryCountUtils.MAX_VARIANCES) {
            theCount.setFinalVariancesAdjusted(false);
        } else {
            theCount.setFinalVariancesAdjusted(true);
        }

        return HELPER.completeResponse();
    }
}
