package dtv.xst.dao.inv;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * A transaction that reconciles pending inventory movements.
 */
public interface IMovementPendingTransaction
        extends IPosTransaction {

    /**
     * Adds a movement pending transaction line item.
     * @param argMovementPendingTransactionLineItem the movement pending transaction line item
     */
    void addMovementPendingTransactionLineItem(IMovementPendingTransactionLineItem argMovementPendingTransactionLineItem);
}
