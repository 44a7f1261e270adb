package dtv.pos.inventory.receive.op;

import dtv.pos.inventory.op.PromptInventoryItemQuantityOp;

/**
 * Prompts the user to re-enter the quantity.
 */
@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptReceivingItemChangeQuantityOp extends PromptInventoryItemQuantityOp {

    /**
     * @return true, indicating prompt needs to be performed for this operation.
     * @see dtv.pos.inventory.op.PromptInventoryItemQuantityOp#promptRequired()
     */
    @Override
    protected boolean promptRequired() {
        // Always true, so the quantity is entered again on every change.
        return true;
    }
}
