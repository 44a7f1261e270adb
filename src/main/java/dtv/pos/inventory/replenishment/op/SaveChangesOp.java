/*
 * Saves the replenishment document through the shared transaction op while moving it to the OPEN
 * status, unlike SubmitReplenishmentOrderOp, which moves it to SUBMITTED.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.inventory.replenishment.ReplenishmentStatus;

public class SaveChangesOp extends AbstractCreateReplenishmentTransactionOp {

    @Override
    protected ReplenishmentStatus getNewStatus() {
        return ReplenishmentStatus.OPEN;
    }

    @Override
    protected boolean needUpdateStatus() {
        return true;
    }

}
