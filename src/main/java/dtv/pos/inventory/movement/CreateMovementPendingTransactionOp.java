/*
 * Adds reconcile lines to the movement-pending transaction supplied by the base class's
 * getTransaction. Each pending item in the movement-pending edit model that has a positive
 * currently reconciled quantity contributes one line. The line references the pending item and
 * records that quantity.
 */
package dtv.pos.inventory.movement;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IMovementPendingTransaction;
import dtv.xst.dao.inv.IMovementPendingTransactionLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Operation to create the reconcile (movement pending) transaction, if not already existing.
 *
 */
public class CreateMovementPendingTransactionOp extends AbstractCreateTransactionAsNeededOp<IMovementPendingTransaction> {

    public CreateMovementPendingTransactionOp() {

        // Passes MOVEMENT_PENDING to the base class as the transaction type it works with.
        super(TransactionType.MOVEMENT_PENDING);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) _modeProvider.get().getStationModel()
                .getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);
        List<IInventoryMovementPending> items = model.getPendingItems();

        /*
         * Add every pending item with a currently reconciled quantity from the
         * InventoryMovementPendingEditModel to the Reconcile Pending
         * Transaction.
         */
        for (IInventoryMovementPending pendingItem : items) {
            // Items with a zero or negative reconciled quantity are skipped, so if none qualify,
            // getTransaction is never called.
            if (pendingItem.getQuantityCurrentlyReconciled().compareTo(BigDecimal.ZERO) > 0) {
                // getTransaction is called once per qualifying item inside the loop, not once
                // before it.
                IMovementPendingTransaction trans = getTransaction();
                IMovementPendingTransactionLineItem lineItem = DataFactory
                        .createObject(IMovementPendingTransactionLineItem.class);
                lineItem.setInventoryMovementPending(pendingItem);
                // The reconciled quantity is read from the pending item at this moment and stored
                // on the line.
                lineItem.setQuantityReconciled(pendingItem.getQuantityCurrentlyReconciled());
                trans.addMovementPendingTransactionLineItem(lineItem);
            }
        }
        return HELPER.completeResponse();
    }

}
