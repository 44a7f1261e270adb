/*
 * Runs the inherited SAF queue update against the transaction selected for post void.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.tender.UpdateSAFQueueWorker;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * {@link UpdateSAFQueueWorker} for post voids.
 */
public class UpdateSAFQueueForPostVoidsWorker
        extends UpdateSAFQueueWorker {

    @Override
    protected IPosTransaction getTransaction() {
        // The transaction is read from SELECTED_TRANSACTION, where the post-void search op stores
        // it.
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
