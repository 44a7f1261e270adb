package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.ppad.IDtvPinPad;
import dtv.hardware.ppad.PinEntryEvent;
import dtv.hardware.ppad.PinPadException;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tender.TenderHelper;
import dtv.util.ObjectUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation used to initiate PIN entry.
 */
public class GetPINEntryOp extends Operation implements IXstEventObserver {

    /**
     * Drives PIN entry for the current credit/debit tender line. It starts the pin pad once, then
     * waits for completion or cancellation events.
     */
    private static final Logger logger_ = LogManager.getLogger(GetPINEntryOp.class);

    /** Event types this operation handles */
    private static final IXstEventType[] EVENTS = {
        DtvHardwareEventType.PIN_ENTRY_COMPLETE, DtvHardwareEventType.PIN_ENTRY_CANCELED
    };

    /**
     * These states are per-instance objects and are compared by identity.
     */
    private final IOpState WAITING_FOR_PIN = new OpState("WAITING_FOR_PIN");
    private final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * Handles data action (exit), pin entry completion, and pin entry cancellation.
     * <br>
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Data actions are checked first. A null result means the action was not handled, and
        // normal processing continues.
        if (argEvent instanceof IXstDataAction) {
            IOpResponse r = handleDataAction((IXstDataAction) argEvent);
            if (r != null) {
                return r;
            }
        }

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        if (argEvent != null) {
            IXstEventType eventType = argEvent.getType();

            // user submitted encrypted pin block
            if (DtvHardwareEventType.PIN_ENTRY_COMPLETE.equals(eventType)) {
                // The tender line is cast without a check, because entry is only started after the
                // line was verified to be an ICreditDebitTenderLineItem.
                PinEntryEvent event = (PinEntryEvent) argEvent;
                ICreditDebitTenderLineItem debitLine = (ICreditDebitTenderLineItem) tenderLine;
                debitLine.setEncryptedPin(event.getEncryptedPin());
                // store the additional security information as sensitive data
                debitLine.setAdditionalPinSecurityInfo(EncString.getSensitiveData(event.getAdditionalSecurityInformation()));

                return HELPER.completeResponse();
            }

            // user canceled in the middle of pin entry
            if (DtvHardwareEventType.PIN_ENTRY_CANCELED.equals(eventType)) {
                // In SHOWING_ERROR, handleDataAction rejects every action except exit.
                setOpState(SHOWING_ERROR);
                return HELPER.getPromptResponse("PIN_ENTRY_CUST_CANCELED", new IFormattable[0]);
            }
        }

        // start pin entry unless already waiting for it
        if (WAITING_FOR_PIN != getOpState()) {

            // make sure we have a credit tender line
            if (!(tenderLine instanceof ICreditDebitTenderLineItem)) {
                logger_.error("tender line is not ["
                              + ICreditDebitTenderLineItem.class.getName()
                              + "] instead is "
                              + ObjectUtils.getClassNameFromObject(tenderLine));
                return HELPER.errorNotifyResponse();
            }

            // get the pin pad
            IDtvPinPad pp = _hardwareMgr.getPinPad();
            try {
                pp.startPinEntry((ICreditDebitTenderLineItem) tenderLine);
            }
            catch (PinPadException ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
                // Entry is aborted on failure and the state stays unset, so a later exec attempts
                // entry again.
                pp.abortPinEntry();
                return HELPER.silentErrorResponse();
            }
            setOpState(WAITING_FOR_PIN);
        }

        // show the pin entry in progress prompt
        return HELPER.getPromptResponse("PIN_ENTRY_IN_PROGRESS", new IFormattable[0]);
    }

    /**
     * We're applicable if there is a tender that wants pin entry and pin pad exists.
     * <br>
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // if there is no tender on command we do not have anything to do
        ITenderLineItem tender = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tender == null) {
            logger_.info("no tender on command; ergo nothing to do");
            return false;
        }

        // if tender does not require pin entry then forget it
        if (!((TenderOptions) _tenderHelper.getTenderByLine(tender,
                                            _stationState.getWorkstationId(),
                                            "").getTenderOptions().get(0)).getPinRequired()) {
            return false;
        }

        // if the pin pad is not available forget it
        if (!_hardwareMgr.getPinPad().isPresent()) {
            logger_.warn("Pin entry required, but not Pin device available");
            return false;
        }

        return true;
    }

    /**
     * Handles the exit data action. In turn this aborts pin entry.
     *
     * @param argAction the data action to handle
     * @return the response, or null if the action was not handled
     */
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Exit aborts PIN entry on the device before the op ends silently. This applies in any
        // state.
        if (FormConstants.EXIT.equals(key)) {
            IDtvPinPad pp = _hardwareMgr.getPinPad();
            pp.abortPinEntry();
            return HELPER.silentErrorResponse();
        }

        // do not allow any other actions in showing error state
        if (getOpState() == SHOWING_ERROR) {
            return HELPER.silentErrorResponse();
        }

        return null;
    }
}
