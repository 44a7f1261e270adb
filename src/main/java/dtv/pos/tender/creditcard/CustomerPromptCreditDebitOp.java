/*
 * Asks the customer, through the hardware question device, whether an ambiguous card on the
 * current tender line is debit or credit, then sets that line's tender id from the answer. The
 * operation applies only when a PIN pad is present, the device can ask DEBIT_OR_CREDIT, the line
 * holds a hardware input event, and TenderHelper reports the card as ambiguous. The first
 * execution sends the question and enters PROMPTING. The reply arrives as an observed INPUT_ANSWER
 * event that re-enters handleOpExec. Canceling also withdraws the pending device question.
 */
package dtv.pos.tender.creditcard;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.IAnswerEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.question.IAnswer;
import dtv.hardware.question.QuestionEnum;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.HashMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts the customer as to whether a credit card should be treated as credit or debit.
 *
 */
public class CustomerPromptCreditDebitOp extends Operation
        implements IXstEventObserver {

    private static final Logger logger_ = LogManager.getLogger(CustomerPromptCreditDebitOp.class);
    /**
     * Answer input is the only observed event type, so a device answer is what drives handleOpExec
     * past the prompt.
     */
    private static final IXstEventType[] EVENTS = {InputType.INPUT_ANSWER};

    /**
     * Records that the question has already been sent, so later passes redisplay the prompt
     * without asking again.
     */
    private final IOpState PROMPTING = new OpState("PROMPTING");

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canceling() {

        // The device question is cancelled before the base canceling logic runs, so it does not
        // stay open after the operation is abandoned.
        _hardwareMgr.getQuestionDevice().cancelQuestion();
        return super.canceling();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        if (argEvent instanceof IAnswerEvent) {
            IAnswerEvent answerEvent = (IAnswerEvent) argEvent;

            if (answerEvent.isCancelled()) {
                // A cancelled answer ends silently and leaves the tender line's id unchanged.
                return HELPER.silentErrorResponse();
            }
            if (!((IAnswer) answerEvent.getInputData()).isError()) {

                ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
                // The cast assumes the current tender line is a credit/debit line.
                // isOperationApplicable checks only its input event.
                ICreditDebitTenderLineItem creditLine = (ICreditDebitTenderLineItem) tenderLine;
                String tenderId;

                // Only the exact string "DEBIT" selects DEBIT_CARD. Any other answer text,
                // including null, asks TenderHelper for a non-debit id derived from the line's
                // original hardware input event.
                if ("DEBIT".equals(answerEvent.getStringData())) {

                    tenderId = "DEBIT_CARD";
                } else {

                    tenderId = _tenderHelper.getNonDebitTenderId((IHardwareInputEvent) creditLine.getInputEvent());
                }
                // When no id can be found, the line is left unchanged and an error notification is
                // returned.
                if (tenderId == null) {

                    logger_.warn("null tender ID");
                    return HELPER.errorNotifyResponse();
                }
                _tenderHelper.setTenderIdType(creditLine, tenderId);
                return HELPER.completeResponse();
            }
            // An error answer falls through. Because the state is already PROMPTING, the question
            // is not sent again and only the prompt is redisplayed.
            logger_.warn("error answer: " + answerEvent);
        }
        IOpState state = getOpState();

        // A null state means this is the first execution, so the question is sent exactly once.
        if (state == null) {

            setOpState(PROMPTING);
            // The question is sent with an empty parameter map.
            _hardwareMgr.getQuestionDevice().askQuestion(QuestionEnum.DEBIT_OR_CREDIT, new HashMap());
        }
        // This is returned on the first run and on every non-final event, which keeps the prompt
        // up until a usable answer or a cancel arrives.
        return HELPER.getPromptResponse("CUST_PROMPTING_FOR_DEBIT_CREDIT");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // must have PINPad
        if (!_hardwareMgr.getPinPad().isPresent()) {

            logger_.info("no PIN pad present ergo prompt not applicable");
            return false;
        }
        // and a question device
        if (!_hardwareMgr.getQuestionDevice().canHandle(QuestionEnum.DEBIT_OR_CREDIT)) {

            logger_.info("question device not able to handle DEBIT/CREDIT question ergo prompt not applicable");
            return false;
        }
        // The hardware checks come first, so the tender line is read only when a PIN pad and a
        // capable question device are both available.
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Object inputEvent = tenderLine.getInputEvent();
        // must have a hardware input event
        if (!(inputEvent instanceof IHardwareInputEvent)) {

            logger_.info("no hardware input event ergo prompt not applicable");
            return false;
        }
        // which must be an ambiguous card
        if (!_tenderHelper.isCreditDebitAmbiguous((IHardwareInputEvent) inputEvent)) {

            logger_.info("not ambiguous ergo prompt not applicable");
            return false;
        }
        // The operation applies only when all four conditions hold.
        return true;
    }

}
