package dtv.pos.systemcycle.workstation;

import dtv.pos.common.TransactionType;
import dtv.pos.systemcycle.questions.PromptCycleQuestionsOp;

/**
 * Displays the workstation close questions to the operator.
 */
public class PromptCycleRegisterCloseQuestionsOp extends PromptCycleQuestionsOp {

    @Override
    protected String getQuestionType() {
        // The question type is the WORKSTATION_CLOSE transaction type name.
        return TransactionType.WORKSTATION_CLOSE.getName();
    }
}
