package dtv.pos.register;

/**
 * Specialized version of {@linkplain PromptLocationQuantityOp} that is intended for
 * scenarios where an existing line with an established quantity is being modified.
 */
public class PromptLocationQuantityChangeOp extends PromptLocationQuantityOp {

    @Override
    protected boolean isQuantityChange() {
        // Always true. Everything else is inherited unchanged.
        return true;
    }
}
