/*
 * Prompts for a reason code of the DISCOUNT type, showing the list even when it holds only one
 * code.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

/**
 * Prompt for discount reason code
 */
public class PromptDiscountReasonOp extends AbstractPromptReasonCodeOp {

    /**
     * Sole constructor.
     */
    public PromptDiscountReasonOp() {
        super("DISCOUNT");
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
