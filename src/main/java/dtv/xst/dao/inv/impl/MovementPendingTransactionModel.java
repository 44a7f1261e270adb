package dtv.xst.dao.inv.impl;

import dtv.xst.dao.inv.IMovementPendingTransaction;
import dtv.xst.dao.inv.IMovementPendingTransactionLineItem;
import dtv.xst.dao.trn.impl.PosTransactionModel;

/**
 * Model of {@link IMovementPendingTransaction}.
 */
public class MovementPendingTransactionModel extends PosTransactionModel implements IMovementPendingTransaction {

    private static final long serialVersionUID = 1L;
    public void addMovementPendingTransactionLineItem(IMovementPendingTransactionLineItem argMovementPendingTransactionLineItem) { addToList("RetailTransactionLineItems", argMovementPendingTransactionLineItem, ADD_RETAILTRANSACTIONLINEITEMS); }
}
