/*
 * Saves the replenishment document through the shared transaction op while moving it to the
 * SUBMITTED status, the counterpart of SaveChangesOp, which sets OPEN.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.inventory.replenishment.ReplenishmentStatus;

public class SubmitReplenishmentOrderOp extends AbstractCreateReplenishmentTransactionOp {

    @Override
    public ReplenishmentStatus getNewStatus() {
        return ReplenishmentStatus.SUBMITTED;
    }

    @Override
    public boolean needUpdateStatus() {
        return true;
    }

}
