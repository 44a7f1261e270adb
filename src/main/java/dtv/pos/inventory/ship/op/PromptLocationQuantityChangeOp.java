package dtv.pos.inventory.ship.op;

/**
 * Change Location Quantity by changing the inventory by the specified quantity
 */
public class PromptLocationQuantityChangeOp extends PromptLocationQuantityOp {

    /**
     * {@inheritDoc}
     * 
     * @see PromptLocationQuantityOp
     */
    @Override
    protected boolean isQuantityChange() {
        // True selects the quantity-change behaviour of the base prompt. All processing is
        // inherited.
        return true;
    }
}
