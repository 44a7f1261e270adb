package dtv.hardware.ppad;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.events.AnswerEvent;
import dtv.hardware.question.Answer;
import dtv.hardware.question.IQuestionDevice;
import dtv.hardware.question.QuestionEnum;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import jpos.JposException;
import jpos.PINPad;
import jpos.PINPadConst;

/**
 * A PIN pad run through the jpos PINPad control: the debit card and amount go to the pad, the
 * customer enters the PIN, and a PinEntryEvent comes back. It also asks the questions named in the
 * device parameter {@code questions}: through directIO command {@value #DIO_ASK_QUESTION} (the
 * question name and its answers separated by "|"), answered by a directIO event of the same number
 * carrying the answer (empty when cancelled); command {@value #DIO_CANCEL_QUESTION} withdraws it.
 */
public class DtvPinPad extends AbstractJposDevice<PINPad> implements IDtvPinPad, IQuestionDevice {

    /** The directIO command that asks a question. */
    public static final int DIO_ASK_QUESTION = 1;
    /** The directIO command that withdraws the question. */
    public static final int DIO_CANCEL_QUESTION = 2;

    private volatile QuestionEnum _question;

    private volatile boolean _inEntry;

    /**
     * @param argConfig the device configuration
     * @param argPoster where the PIN entry events go
     */
    public DtvPinPad(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new PINPad(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        getControl().addDataListener(e -> {
            try {
                boolean success = e.getStatus() == PINPadConst.PPAD_SUCCESS;
                PinEntryEvent event = success
                        ? new PinEntryEvent(getControl().getEncryptedPIN(), getControl().getAdditionalSecurityInformation())
                        : new PinEntryEvent(null, null);
                getControl().endEFTTransaction(success ? PINPadConst.PPAD_EFT_NORMAL : PINPadConst.PPAD_EFT_ABNORMAL);
                _inEntry = false;
                getPoster().postEvent(event);
            }
            catch (JposException ex) {
                logFailure("read PIN", ex);
                abortPinEntry();
                getPoster().postEvent(new PinEntryEvent(null, null));
            }
        });
        getControl().addDirectIOListener(e -> {
            QuestionEnum question = _question;
            if (e.getEventNumber() == DIO_ASK_QUESTION && question != null) {
                _question = null;
                String answer = (e.getObject() == null) ? "" : e.getObject().toString();
                getPoster().postEvent(new AnswerEvent(new Answer(question, answer.isEmpty() ? null : answer, getType())));
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(QuestionEnum argQuestion) {
        return isPresent() && Arrays.asList(getConfig().get("questions", "").split("\\s*,\\s*"))
                .contains(argQuestion.name());
    }

    /** {@inheritDoc} */
    @Override
    public void askQuestion(QuestionEnum argQuestion, Map<String, Object> argParams) {
        if (!canHandle(argQuestion)) {
            throw new PinPadException("the PIN pad cannot ask " + argQuestion, null);
        }
        try {
            _question = argQuestion;
            getControl().directIO(DIO_ASK_QUESTION, new int[] {argQuestion.ordinal()},
                    argQuestion.name() + "|" + String.join("|", argQuestion.getAnswers()));
        }
        catch (JposException ex) {
            _question = null;
            throw new PinPadException("cannot ask " + argQuestion, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cancelQuestion() {
        if (_question == null) {
            return;
        }
        try {
            _question = null;
            getControl().directIO(DIO_CANCEL_QUESTION, new int[] {0}, "");
        }
        catch (JposException ex) {
            logFailure("cancel question", ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void startPinEntry(ICreditDebitTenderLineItem argTenderLine) {
        try {
            PINPad pad = getControl();
            pad.setAccountNumber(argTenderLine.getAccountNumber());
            BigDecimal amount = (argTenderLine.getAmount() == null) ? BigDecimal.ZERO : argTenderLine.getAmount();
            pad.setAmount(amount.movePointRight(4).longValue());
            pad.setTransactionType(PINPadConst.PPAD_TRANS_DEBIT);
            pad.beginEFTTransaction("DUKPT", 0);
            pad.setDataEventEnabled(true);
            pad.enablePINEntry();
            _inEntry = true;
        }
        catch (JposException ex) {
            throw new PinPadException("cannot start PIN entry", ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void abortPinEntry() {
        if (!_inEntry) {
            return;
        }
        try {
            _inEntry = false;
            getControl().endEFTTransaction(PINPadConst.PPAD_EFT_ABNORMAL);
        }
        catch (JposException ex) {
            logFailure("abort PIN entry", ex);
        }
    }
}
