package dtv.hardware.question;

import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.crypto.EncString;

import java.io.Serializable;

/**
 * The answer a customer gave on a device.
 */
public class Answer implements IAnswer, Serializable {
    private static final long serialVersionUID = 1L;

    private final QuestionEnum _question;
    private final EncString _answer;
    private final IHardwareType _sourceType;

    /**
     * @param argQuestion the question
     * @param argAnswer the answer; null when cancelled
     * @param argSourceType the device
     */
    public Answer(QuestionEnum argQuestion, String argAnswer, IHardwareType argSourceType) {
        _question = argQuestion;
        _answer = (argAnswer == null) ? null : EncString.valueOf(argAnswer);
        _sourceType = argSourceType;
    }

    /** {@inheritDoc} */
    @Override
    public EncString getData() {
        return _answer;
    }

    /** {@inheritDoc} */
    @Override
    public IHardwareType getSourceType() {
        return _sourceType;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isError() {
        return _answer == null;
    }

    /** {@inheritDoc} */
    @Override
    public QuestionEnum getQuestion() {
        return _question;
    }
}
