/*
 * Prompts for a reason code, and a comment under TILL_COUNT_DISCREPANCY_COMMENT, for a count
 * discrepancy. It is skipped when scope marks the discrepancy as below threshold.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;

/**
 * Obtains a reason for the discrepancy identified by the user.
 *
 */
@SuppressWarnings("serial")
public class PromptTillCountDiscrepancyReasonOp extends AbstractPromptReasonCodeOp {

    @Override
    public boolean isOperationApplicable() {
        // No flag in scope means the prompt runs. A flag of true skips it, and false runs it.
        if (getScopedValue(ValueKeys.DISCREPANCY_LESS_THAN_THRESHOLD) != null) {
            return !(Boolean)getScopedValue(ValueKeys.DISCREPANCY_LESS_THAN_THRESHOLD);
        }
        return true;
    }

    @Override
    protected String getCommentPromptKey() {
        return "TILL_COUNT_DISCREPANCY_COMMENT";
    }

}
