package oracle.retail.xstore.inv.movement;

import dtv.service.req.IServiceRequest;
import dtv.xst.daocommon.IInventoriedItemTransaction;

/**
 * Asks to apply the inventory movements of a transaction.
 */
public interface IProcessTransactionRequest extends IServiceRequest {
    /** @return the transaction */
    IInventoriedItemTransaction getTransaction();

    /** @return true if the movements are to be taken back (the transaction was voided) */
    boolean isVoid();
}
