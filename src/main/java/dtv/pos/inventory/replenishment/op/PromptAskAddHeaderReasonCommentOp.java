/*
 * Asks a yes/no question about adding comments to the replenishment header, and only when the
 * selected reason calls for one.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.xst.dao.com.IReasonCode;

/**
 * Prompts to ask if the user wants to add comments
 * 
 * 
 */

public class PromptAskAddHeaderReasonCommentOp
        extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_HEADER_ENTER_COMMENTS";
    }

    @Override
    public boolean isOperationApplicable() {
        IReasonCode reason =
                (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Applies only when the selected reason is NEXT_DAY_DELIVERY or SECOND_DAY_DELIVERY,
        // compared ignoring case, and no comment has been entered yet.
        // PromptHeaderReasonCommentsOp makes the same test, so the question and the comment entry
        // apply under the same conditions.
        if (reason != null  && ("NEXT_DAY_DELIVERY".equalsIgnoreCase(
                        reason.getReasonCode())
                        || "SECOND_DAY_DELIVERY"
                                .equalsIgnoreCase(reason.getReasonCode()))
                        && getScopedValue(ValueKeys.ENTERED_COMMENT) == null) {
            return true;
        }
        return false;
    }
}
