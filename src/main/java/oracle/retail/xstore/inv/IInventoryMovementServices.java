package oracle.retail.xstore.inv;

import dtv.service.IService;
import oracle.retail.xstore.inv.movement.IProcessTransactionRequest;

/**
 * The central office inventory movement services.
 */
public interface IInventoryMovementServices extends IService {
    /**
     * Applies the inventory movements of a transaction to the stock.
     * @param argRequest the transaction
     */
    void processTransaction(IProcessTransactionRequest argRequest);
}
