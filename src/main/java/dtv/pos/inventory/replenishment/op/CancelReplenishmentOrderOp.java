/*
 * Cancels a replenishment order: the document and its filtered lines become cancelled, completion
 * time is stamped, and a transaction records the change.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.inventory.replenishment.ReplenishmentStatus;

public class CancelReplenishmentOrderOp extends AbstractCreateReplenishmentTransactionOp {

    @Override
    public ReplenishmentStatus getNewStatus() {
        return ReplenishmentStatus.CANCELLED;
    }

    @Override
    public boolean needUpdateStatus() {
        return true;
    }
}
