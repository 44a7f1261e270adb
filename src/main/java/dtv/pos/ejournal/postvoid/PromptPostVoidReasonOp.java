package dtv.pos.ejournal.postvoid;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;

import javax.inject.Inject;

/**
 * PromptPostVoidReasonOp is a custom OP that extends AbstractPromptReasonCodeOp
 * which prompts for a reason code
 *
 *
 */


public class PromptPostVoidReasonOp extends AbstractPromptReasonCodeOp{

    @Inject
    private SysConfigAccessor _sysConfig;

    public PromptPostVoidReasonOp() {
        // Reason codes are drawn from the "POST_VOID" group.
        super("POST_VOID");
    }

    @Override
    public boolean isOperationApplicable() {
        // The reason prompt is skipped entirely unless system configuration asks for it.
        return _sysConfig.getPostVoidPromptForReason();
    }

    /**
     * The list is shown even when only one reason code exists.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
