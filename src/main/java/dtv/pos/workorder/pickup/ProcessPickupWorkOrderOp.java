package dtv.pos.workorder.pickup;

import dtv.pos.customer.account.op.AbstractProcessPickedItemsOp;

/**
 * ProcessPickupWorkOrderOp processes the items picked up from a work order via {@link AbstractProcessPickedItemsOp},
 * without automatic price adjustment.
 */
public class ProcessPickupWorkOrderOp extends AbstractProcessPickedItemsOp {

    /** {@inheritDoc} */
    @Override
    protected boolean isAutoAdjustPrice() {
        // Prices stay as recorded on the work order.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean onlySetupDealIsApplicable() {
        // Deals are not limited to setup deals here.
        return false;
    }
}
