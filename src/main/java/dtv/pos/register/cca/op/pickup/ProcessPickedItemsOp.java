/*
 * Runs the inherited pickup processing with automatic price adjustment turned off.
 */
package dtv.pos.register.cca.op.pickup;

import dtv.pos.customer.account.op.AbstractProcessPickedItemsOp;

/**
 * Processes an account pickup transaction
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth", "unused"})
public class ProcessPickedItemsOp extends AbstractProcessPickedItemsOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAutoAdjustPrice() {
        // Every pickup skips price adjustment.
        return false;
    }
}
