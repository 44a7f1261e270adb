package dtv.pos.till;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

/**
 * Supplies the CHANGE_FLOAT reason code type and the prompt keys that the reason-code base class
 * uses for the reason choice and its comment.
 */
public class PromptChangeFloatReasonCodeOp extends AbstractPromptReasonCodeOp {

    public PromptChangeFloatReasonCodeOp() {
        super("CHANGE_FLOAT");
    }

    /*
     * @see dtv.pos.common.op.AbstractPromptReasonCodeOp#getCommentPromptKey()
     */
    @Override
    protected String getCommentPromptKey() {
        return "ADD_TRANSACTION_COMMENT";
    }

    /*
     * @see dtv.pos.common.op.AbstractPromptReasonCodeOp#getReasonCodePromptKey()
     */
    @Override
    protected String getReasonCodePromptKey() {
        return "CHANGE_FLOAT_REASON";
    }
}
