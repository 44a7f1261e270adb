/*
 * Reason-code prompt for replenishment flows that validates only in the comment prompt state and
 * builds the comment prompt key from a subclass prefix plus the selected reason's code.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.com.IReasonCode;

public abstract class AbstractPromptReplenishmentReasonOp extends AbstractPromptReasonCodeOp {

    public AbstractPromptReplenishmentReasonOp(String argCategory) {
        super(argCategory);
    }

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {

        // In any other state validation is skipped, and the super call's response is discarded, so
        // completion is returned either way.
        if (getOpState() == COMMENT_PROMPT) {
            super.runValidationCheck(argEvent, argFailedPrompt);
        }

        return HELPER.completeResponse();
    }

    @Override
    protected String getCommentPromptKey() {
        // Needs a reason code already selected in scope; for example prefix P_ and code A1 give
        // P_A1.
        return getPromptKeyPrefix() + ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE)).getReasonCode();
    }

    protected abstract String getPromptKeyPrefix();
}
