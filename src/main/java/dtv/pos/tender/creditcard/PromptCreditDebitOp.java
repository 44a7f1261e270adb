/*
 * Asks whether a card whose number fits both credit and debit should be tendered as debit, then
 * sets the current tender line's tender from the answer. isOperationApplicable limits the prompt
 * to lines holding a hardware input event that the tender helper finds ambiguous, and when debit
 * needs a PIN pad it also requires a PIN pad and a question device that cannot ask the question
 * itself. handlePromptResponse maps the operator's choice to a tender id.
 */
package dtv.pos.tender.creditcard;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.question.QuestionEnum;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides a way to ask a customer whether to use credit or debit for a card
 * that is recognized as ambiguous.
 */
public class PromptCreditDebitOp extends AbstractPromptOp {
    /**
     * Data action key that selects debit; any other response is treated as credit.
     */
    protected static final IXstDataActionKey DEBIT =
            XstDataActionKey.valueOf("DEBIT");

    private static final Logger logger_ = LogManager.getLogger(PromptCreditDebitOp.class);

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private IHardwareMgr _hardwareMgr;


    public String getDefaultPromptKey() {
        return "CREDIT_DEBIT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITenderLineItem tenderLine =
                (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        ICreditDebitTenderLineItem creditLine = (ICreditDebitTenderLineItem) tenderLine;
        String tenderId;
        if (argEvent instanceof XstDataAction &&
                DEBIT.equals(((XstDataAction) argEvent).getActionKey())) {
            // Choosing DEBIT sets "DEBIT_CARD"; any other response uses the non-debit tender id
            // the helper derives from the input event stored on the line.
            tenderId = "DEBIT_CARD";
        } else {
            tenderId = _tenderHelper.getNonDebitTenderId((IHardwareInputEvent) creditLine.getInputEvent());
        }
        if (tenderId == null) {
            logger_.warn("null tender ID");
            // Without a tender id the line is left unchanged and an error notification is
            // returned.
            return HELPER.errorNotifyResponse();
        }
        _tenderHelper.setTenderIdType(creditLine, tenderId);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // When debit requires a PIN pad, the prompt is skipped if none is present or if the
        // question device can ask debit or credit itself.
        if (ConfigurationMgr.isPinpadRequiredForDebit()) {
            if (!_hardwareMgr.getPinPad().isPresent()) {
                logger_.info("no PIN pad present ergo prompt not applicable");
                return false;
            }
            if (_hardwareMgr.getQuestionDevice().canHandle(QuestionEnum.DEBIT_OR_CREDIT)) {
                logger_.info("question device able to handle DEBIT/CREDIT question ergo prompt not applicable");
                return false;
            }
        }
        ITenderLineItem tenderLine =
                (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Object inputEvent = tenderLine.getInputEvent();
        // Without a stored hardware input event there is nothing to test for ambiguity, so the
        // prompt is skipped.
        if (!(inputEvent instanceof IHardwareInputEvent)) {
            logger_.info("no hardware input event ergo prompt not applicable");
            return false;
        }
        if (!_tenderHelper.isCreditDebitAmbiguous((IHardwareInputEvent) inputEvent)) {
            logger_.info("not ambiguous ergo prompt not applicable");
            return false;
        }
        return true;
    }
}
