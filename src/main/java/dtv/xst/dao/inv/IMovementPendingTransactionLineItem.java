package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * A line of a movement pending transaction.
 */
public interface IMovementPendingTransactionLineItem
        extends IRetailTransactionLineItem {

    /** @return the inventory movement pending reconciled */
    IInventoryMovementPending getInventoryMovementPending();

    /** @param argInventoryMovementPending the inventory movement pending */
    void setInventoryMovementPending(IInventoryMovementPending argInventoryMovementPending);

    /** @param argQuantityReconciled the quantity reconciled */
    void setQuantityReconciled(BigDecimal argQuantityReconciled);
}
