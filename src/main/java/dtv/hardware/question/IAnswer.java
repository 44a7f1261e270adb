package dtv.hardware.question;

import dtv.pos.iframework.hardware.IInput;

/**
 * The answer to a question asked on a customer device; its data is the chosen answer.
 */
public interface IAnswer extends IInput {

    /** @return true when no answer was given (cancelled or failed) */
    boolean isError();

    /** @return the question that was answered */
    QuestionEnum getQuestion();
}
