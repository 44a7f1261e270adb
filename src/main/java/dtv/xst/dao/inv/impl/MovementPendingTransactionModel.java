/*
 * Models a transaction whose lines each reference a pending movement; its inventoried line items
 * are those pending movements, gathered from its movement-pending lines.
 */
package dtv.xst.dao.inv.impl;

import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IMovementPendingTransaction;
import dtv.xst.dao.inv.IMovementPendingTransactionLineItem;
import dtv.xst.dao.trn.impl.PosTransactionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of {@link IMovementPendingTransaction}.
 */
public class MovementPendingTransactionModel extends PosTransactionModel implements IMovementPendingTransaction {

    private static final long serialVersionUID = 1L;
    /**
     * Lines go into the shared RetailTransactionLineItems list with ADD_RETAILTRANSACTIONLINEITEMS
     * as the third argument, rather than into a separate list.
     */
    public void addMovementPendingTransactionLineItem(IMovementPendingTransactionLineItem argMovementPendingTransactionLineItem) { addToList("RetailTransactionLineItems", argMovementPendingTransactionLineItem, ADD_RETAILTRANSACTIONLINEITEMS); }

    /** {@inheritDoc} The pending movements its lines reconcile. */
    public List<IInventoryMovementPending> getInventoriedLineItems() {
        // A new list is built on each call, with one entry per movement-pending line, holding
        // whatever each line's getInventoryMovementPending returns, null included.
        List<IInventoryMovementPending> pendings = new ArrayList<>();
        for (IMovementPendingTransactionLineItem line : getLineItems(IMovementPendingTransactionLineItem.class)) {
            pendings.add(line.getInventoryMovementPending());
        }
        return pendings;
    }
}
