package dtv.xst.dao.inv;

import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IInventoriedItemTransaction;

/**
 * A transaction that reconciles pending inventory movements; its inventoried line items are the pending movements
 * reconciled, whose new details move the stock.
 */
public interface IMovementPendingTransaction
        extends IPosTransaction, IInventoriedItemTransaction {

    /**
     * Adds a movement pending transaction line item.
     * @param argMovementPendingTransactionLineItem the movement pending transaction line item
     */
    void addMovementPendingTransactionLineItem(IMovementPendingTransactionLineItem argMovementPendingTransactionLineItem);
}
