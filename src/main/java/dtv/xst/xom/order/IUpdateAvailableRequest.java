package dtv.xst.xom.order;

import dtv.xst.daocommon.IInventoriedItemTransaction;

/**
 * Changes the available inventory for the items of a transaction.
 */
public interface IUpdateAvailableRequest extends IOrderServiceRequest {
    /** @return the inventory transaction */
    IInventoriedItemTransaction getInventoryTransaction();
}
