package dtv.pos.register.returns.verification;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

/**
 * This {@code Op} is responsible for prompting the user to select a reason code. if a valid reason
 * code is entered, {@code SELECTED_REASON_CODE} will be the scoped to return the IReasonCode
 * selected.
 * 
 */
public class PromptVerifiedReturnReasonCodeOp extends AbstractPromptReasonCodeOp {

    /**
     * Creates a default {@code PromptVerifiedReturnReasonCodeOp} for the "RETURN" reason code type.
     */
    public PromptVerifiedReturnReasonCodeOp() {
        super("RETURN");
    }

    /**
     * Returning false means a lone RETURN reason code is not shown as a list. Two or more codes
     * are unaffected.
     */
    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
