package dtv.hardware.events;

import dtv.hardware.question.IAnswer;

/**
 * The answer to a question asked on a customer device (e.g. debit or credit).
 */
public interface IAnswerEvent extends IHardwareInputEvent<IAnswer> {

    /** @return true when the customer cancelled the question */
    boolean isCancelled();
}
