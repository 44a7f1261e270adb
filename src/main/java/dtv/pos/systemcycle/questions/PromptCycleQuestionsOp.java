/*
 * Concrete cycle question op whose question type comes from a configured QuestionType parameter.
 * All other parameters are handed to the base op.
 */
package dtv.pos.systemcycle.questions;

/**
 * Prompt system cycle questions Uses a list prompt with a prompt key
 * 
 */
public class PromptCycleQuestionsOp
extends AbstractPromptCycleQuestionsOp {

    private String questionType_;

    public PromptCycleQuestionsOp() {
        questionType_ = null;
    }

    @Override
    public void setParameter(String argName, String argValue) {

        // The parameter name is matched case-insensitively. If QuestionType is never set, the type
        // stays null and is passed to the question query as null.
        if ("QuestionType".equalsIgnoreCase(argName)) {
            questionType_ = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getQuestionType() {
        return questionType_;
    }
}
