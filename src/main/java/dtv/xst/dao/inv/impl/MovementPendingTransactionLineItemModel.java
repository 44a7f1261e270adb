/*
 * Models a retail transaction line that points at one pending inventory movement through the
 * related key InventoryMovementPending, and records a reconciled quantity for the line.
 */
package dtv.xst.dao.inv.impl;

import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IMovementPendingTransactionLineItem;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import java.math.BigDecimal;

/**
 * Model of {@link IMovementPendingTransactionLineItem}.
 */
public class MovementPendingTransactionLineItemModel extends RetailTransactionLineItemModel implements IMovementPendingTransactionLineItem {

    private static final long serialVersionUID = 1L;
    public IInventoryMovementPending getInventoryMovementPending() { return getRelated("InventoryMovementPending"); }
    public void setInventoryMovementPending(IInventoryMovementPending argInventoryMovementPending) { setRelated("InventoryMovementPending", argInventoryMovementPending, null); }
    /**
     * Only a setter is offered for the reconciled quantity. It is stored on this line, under
     * QUANTITY_RECONCILED, and not on the pending movement.
     */
    public void setQuantityReconciled(BigDecimal argQuantityReconciled) { setValue("QUANTITY_RECONCILED", argQuantityReconciled, null); }
}
