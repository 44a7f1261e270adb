package dtv.xst.xom.impl.order.update;

import dtv.xst.daocommon.IInventoriedItemTransaction;
import dtv.xst.xom.impl.order.lookup.OrderServiceRequest;
import dtv.xst.xom.order.IUpdateAvailableRequest;

/**
 * Changes the available inventory for the items of a transaction.
 */
public class UpdateAvailableRequest extends OrderServiceRequest implements IUpdateAvailableRequest {
    private final IInventoriedItemTransaction _inventoryTransaction;

    /**
     * Creates the request.
     * @param argInventoryTransaction the transaction
     */
    public UpdateAvailableRequest(IInventoriedItemTransaction argInventoryTransaction) {
        _inventoryTransaction = argInventoryTransaction;
    }

    @Override
    public IInventoriedItemTransaction getInventoryTransaction() {
        return _inventoryTransaction;
    }
}
