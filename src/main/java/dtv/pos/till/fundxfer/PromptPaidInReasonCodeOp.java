/*
 * Configures the shared reason-code prompt for paid ins with the PAID_IN reason type, which
 * PaidInOutReasonLoader also queries, and with paid-in prompt keys for the code and the comment.
 */
package dtv.pos.till.fundxfer;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

public class PromptPaidInReasonCodeOp extends AbstractPromptReasonCodeOp {

    /**
     * Creates the op for the paid in reason code type.
     */
    public PromptPaidInReasonCodeOp() {
        super("PAID_IN");
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

    @Override
    protected String getCommentPromptKey() {
        return "PAID_IN_COMMENT";
    }

    @Override
    protected String getReasonCodePromptKey() {
        return "PAID_IN_REASON_CODE";
    }
}
