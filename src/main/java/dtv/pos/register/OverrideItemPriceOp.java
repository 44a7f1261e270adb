/*
 * Runs PromptItemPriceOp's price prompt every time, since applicability is always true.
 */
package dtv.pos.register;

public class OverrideItemPriceOp extends PromptItemPriceOp {
    
    @Override
    public boolean isOperationApplicable() {
        return true;
    }
}
