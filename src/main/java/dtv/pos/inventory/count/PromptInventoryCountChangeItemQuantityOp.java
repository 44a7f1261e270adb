/*
 * Variant of the count item quantity prompt that always prompts and replaces the line's quantity
 * with the entered value instead of adding to it.
 */
package dtv.pos.inventory.count;

@SuppressWarnings("unused")
public class PromptInventoryCountChangeItemQuantityOp extends PromptInventoryCountItemQuantityOp {
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean incrementCurrentQuantity() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean promptRequired() {
        return true;
    }
}
