/*
 * Supplies the WORKSTATION_OPEN question type to the shared cycle-questions prompt. It skips the
 * prompt when rolling close auto-open is in effect.
 */
package dtv.pos.systemcycle.workstation;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.systemcycle.questions.PromptCycleQuestionsOp;

import javax.inject.Inject;

/**
 * Displays the workstation open questions to the operator.
 */
public class PromptCycleRegisterOpenQuestionsOp extends PromptCycleQuestionsOp {
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // Both rolling close and its auto-open setting must be on to skip the prompt. Otherwise
        // the parent decides applicability.
        if (ConfigurationMgr.getRollingCloseType().enabled() && _sysConfig.isRollingCloseAutoOpenEnabled())
            return false;

        return super.isOperationApplicable();
    }

    @Override
    protected String getQuestionType() {
        return TransactionType.WORKSTATION_OPEN.getName();
    }
}
