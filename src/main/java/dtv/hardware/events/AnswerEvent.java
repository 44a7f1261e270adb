package dtv.hardware.events;

import dtv.hardware.question.IAnswer;
import dtv.hardware.types.InputType;

/**
 * The answer to a question asked on a customer device.
 */
public class AnswerEvent extends AbstractInputEvent<IAnswer> implements IAnswerEvent {
    private static final long serialVersionUID = 1L;

    /** @param argAnswer the answer */
    public AnswerEvent(IAnswer argAnswer) {
        super(InputType.INPUT_ANSWER, argAnswer);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCancelled() {
        return input_.isError();
    }
}
