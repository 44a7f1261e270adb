/*
 * Sends the orphaned transaction in scope to the inventory movement service as a void request. The
 * request is stamped with the transaction's begin time, and the transaction's own id is given as
 * the post-void transaction id. Service failures are logged and not rethrown, so the worker
 * finishes even when the service is unavailable or rejects the request.
 */
package dtv.pos.startup.orphanedtrans;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.daocommon.IInventoriedItemTransaction;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.IInventoryMovementServices;
import oracle.retail.xstore.inv.movement.IProcessTransactionRequest;
import oracle.retail.xstore.inv.movement.IProcessTransactionVoidRequest;
import oracle.retail.xstore.inv.movement.ProcessTransactionVoidRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VoidOrphanedTransInvWorker extends AbstractWorker {

    private static final Logger _logger = LogManager.getLogger(VoidOrphanedTransInvWorker.class);

    @Inject
    private Provider<IInventoryMovementServices> _invMovementServices;

    @Override
    public void performWorkImpl() {
        IPosTransaction orphanedTrans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_ORPHANED_TRANSACTION);
        // The scoped transaction must implement IInventoriedItemTransaction, or this cast throws
        // ClassCastException.
        IInventoriedItemTransaction invTrans = (IInventoriedItemTransaction)orphanedTrans;
        IProcessTransactionVoidRequest invRequest = new ProcessTransactionVoidRequest(invTrans);
        invRequest.setTransactionTimeStamp(orphanedTrans.getBeginDateTimestamp());
        invRequest.setPostVoidTransactionId((PosTransactionId)orphanedTrans.getObjectId());
        try {
            _invMovementServices.get().processTransaction((IProcessTransactionRequest)invRequest);
        } catch (ServiceUnavailableException ex) {
            _logger.error(ex);
        } catch (ServiceException ex) {
            _logger.error(ex);
        }
    }
}
