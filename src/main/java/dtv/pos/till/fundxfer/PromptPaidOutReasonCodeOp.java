/*
 * Configures the shared reason-code prompt for paid outs with the PAID_OUT reason type, which
 * PaidInOutReasonLoader also queries, and with paid-out prompt keys for the code and the comment.
 */
package dtv.pos.till.fundxfer;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

public class PromptPaidOutReasonCodeOp extends AbstractPromptReasonCodeOp {

    /**
     * Creates the op for the paid out reason code type.
     */
    public PromptPaidOutReasonCodeOp() {
        super("PAID_OUT");
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

    @Override
    protected String getCommentPromptKey() {
        return "PAID_OUT_COMMENT";
    }

    @Override
    protected String getReasonCodePromptKey() {
        return "PAID_OUT_REASON_CODE";
    }
}
