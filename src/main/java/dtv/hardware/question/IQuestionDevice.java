package dtv.hardware.question;

import java.util.Map;

/**
 * A device that asks the customer a question (e.g. on the PIN pad); an AnswerEvent follows.
 */
public interface IQuestionDevice {

    /**
     * @param argQuestion a question
     * @return true when this device can ask it
     */
    boolean canHandle(QuestionEnum argQuestion);

    /**
     * Asks a question.
     *
     * @param argQuestion the question
     * @param argParams what to show with it
     */
    void askQuestion(QuestionEnum argQuestion, Map<String, Object> argParams);

    /** Withdraws the question asked. */
    void cancelQuestion();
}
