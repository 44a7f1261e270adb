/*
 * Saves the stock ledger entries that the inventory stock adjuster cached for the post void at
 * this station's retail location, then clears that cache.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IStockLedger;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is responsible for updating an inventory location during a post-void transaction
 * 
 *
 */
public class PostVoidCompleteInventoryUpdatesWorker extends AbstractWorker {

    private static final Logger logger_ = LogManager.getLogger(PostVoidCompleteInventoryUpdatesWorker.class);
    
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;
    /**
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {
        List<IStockLedger> ledgersToPersist = _invStockAdjuster.getCachedLedgersForPostVoid(_stationState.getRetailLocationId());
        // An empty list is only logged as a warning, and the cache is left as it is.
        if (ledgersToPersist.isEmpty()) {
            logger_.warn("Processing of inventory changes yielded an empty list.  Persistence of empty list will not be attempted.");
        } else {
            try {
                // Persistence errors are logged and swallowed, so this worker does not fail the
                // post void here, and the cache is cleared whether or not saving succeeded.
                DataFactory.makePersistent(ledgersToPersist);
            } catch (Exception ex) {
                logger_.error("Exception was caught persisting updates to inventory", ex);
            }
            _invStockAdjuster.clearCache();
        }
        
    }
}
