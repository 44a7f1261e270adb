/*
 * Shows the prompt keyed CHALLENGE_QUESTIONS_SAVED and completes the op as soon as that prompt
 * gets any response.
 */
package dtv.pos.employee;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Defines the operation for saving the challenge question answers.
 */
public class SaveChallengeQuestionAnswersOp
        extends AbstractPromptOp {

    /**
     *{@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CHALLENGE_QUESTIONS_SAVED";
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
