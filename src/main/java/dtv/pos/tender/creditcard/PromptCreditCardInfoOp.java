/*
 * Collects card account data for the current tender line, either from a card swipe already stored
 * on the line or from input entered after a prompt. handleOpExec dispatches on the op state: with
 * no state it processes the stored swipe or prompts for the account; the account states route
 * input through handleAccountInfo, which splits into a swipe path and a keyed path. Keyed entry
 * can move to POST_EXP_DATE_PROMPT, and a failed expiration check moves to BAD_EXP_DATE_PROMPT,
 * which prompts again. Expiration strings reach validation through the scoped value
 * ENTERED_EXP_DATE_STRING. For debit tenders, when a customer-controlled MSR exists, swipes from
 * other devices are discarded and a tender-cancelled event is posted to the customer display.
 */
package dtv.pos.tender.creditcard;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.hardware.events.CreditCardEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.events.MsrErrorEvent;
import dtv.hardware.events.MsrSwipeEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.tender.TenderHelper;
import dtv.tenderauth.IPciScopeInfo;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gets credit card information from a prompt or swipe
 */
public class PromptCreditCardInfoOp extends AbstractPromptOp implements IXstEventObserver {
    /**
     * Data action key that makes handleDataAction return a silent error, ending the op without
     * another prompt.
     */
    protected static final IXstDataActionKey CANCEL_ACTION = XstDataActionKey.valueOf("CANCEL_ACTION");

    private static final Logger LOG = LogManager.getLogger(PromptCreditCardInfoOp.class);

    /**
     * Empty array, so getObservedEvents reports no event types to observe.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[0];

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * A state in which the CreditCardTenderCmd has been invoked and is waiting for an
     * account entry event.
     */
    protected final IOpState POST_ACCT_INFO_PROMPT = new OpState("POST_ACCT_INFO_PROMPT");

    /**
     * A state in which the CreditCardTenderCmd has been invoked and is waiting for a pan entry event.
     */
    protected final IOpState POST_PAN_ENTRY_PROMPT = new OpState("POST_PAN_ENTRY_PROMPT");

    /**
     * A state in which the CreditCardTenderCmd has been invoked and is waiting for
     * an expiration date event.
     */
    private final IOpState POST_EXP_DATE_PROMPT = new OpState("POST_EXP_DATE_PROMPT");

    /**
     * A state in which the CreditCardTenderCmd has been invoked and is waiting for
     * a new expiration date entry event.
     */
    private final IOpState BAD_EXP_DATE_PROMPT = new OpState("BAD_EXP_DATE_PROMPT");

    /**
     * A state in which the CreditCardTenderCmd has been invoked and is waiting for a
     * validation error to be cleared.
     */
    private final IOpState POST_DATA_FROM_SWIPE_FAILED_PROMPT =
            new OpState("POST_DATA_FROM_SWIPE_FAILED_PROMPT");

    /**
     * Set from the "isSkipAllowed" parameter; when true, submitting no account data on the keyed
     * path completes the op with the account left unset.
     */
    private boolean isSkipAllowed_ = false;

    @Inject
    private IPciScopeInfo _pciScopeInfo;

    /**
     * Matches the tender id exactly against "DEBIT_CARD"; calling equals on the literal also gives
     * false for a null id.
     */
    protected static boolean isDebit(ITender argTender) {
        if (argTender == null) {
            return false;
        }
        String tenderId = argTender.getTenderId();
        return "DEBIT_CARD".equals(tenderId);
    }

    /**
     * The prompt key depends on whether the hardware manager reports a customer-controlled MSR.
     */
    public String getDefaultPromptKey() {
        if (isCustMsrAvailable()) {
            return "ENTER_CREDIT_CARD_INFO";
        }
        return "ENTER_CREDIT_DEBIT_INFO";
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argKey,
            IFormattable[] argPromptArgs) {

        // Replaces the caller's key: a debit tender with a customer MSR gets
        // PROMPTFOR_DEBIT_SWIPE, otherwise an MSR-required tender gets
        // PROMPTFOR_DEBIT_MSR_REQUIRED, both with no arguments. The debit test wins when both
        // hold. Because the other methods call this override, error and re-prompt keys such as
        // INVALID_CREDIT_CARD_NUMBER are also replaced when either condition holds.
        ITenderLineItem tenderLine =
                (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        ITender tender = tenderLine.getTender();
        if (tender != null) {
            if (isDebit(tender) && isCustMsrAvailable()) {
                return super.getPromptResponse(argEvent, "PROMPTFOR_DEBIT_SWIPE",
                        new IFormattable[0]);
            }
            if (tender.getOptions().getMagneticSwipeReaderRequired()) {
                return super.getPromptResponse(argEvent, "PROMPTFOR_DEBIT_MSR_REQUIRED",
                        new IFormattable[0]);
            }
            return super.getPromptResponse(argEvent, argKey, argPromptArgs);
        }
        return super.getPromptResponse(argEvent, argKey, argPromptArgs);
    }

    /**
     * Acknowledges incoming event according to this op's current state. When prompting for account
     * information, the account information is set on the tender line and, if required, the
     * expiration date is prompted for. When no state is set yet, a swiped card already on the
     * tender line is processed; otherwise the account information is prompted for.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (disabled()) {
            // Setting ERROR_MESSAGE_PROMPT makes the next exec, after the message is acknowledged,
            // return a silent error.
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("PCI_OUT_OF_SCOPE", new IFormattable[0]);
        }
        IXstEvent event = argEvent;

        IOpState state = getOpState();

        ITenderLineItem tenderLine =
                (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        // Assumes the current tender line is a credit/debit line; any other line type fails this
        // cast.
        ICreditDebitTenderLineItem creditCardTender = (ICreditDebitTenderLineItem) tenderLine;

        // For debit with a customer MSR, a swipe stored on the line from an operator-side device
        // is cleared, so the null-state path below will not process it.
        if (isDebit(creditCardTender.getTender())) {
            Object inputEvent = creditCardTender.getInputEvent();
            if (isCustMsrAvailable()) {
                if (inputEvent instanceof CreditCardEvent) {
                    CreditCardEvent cardEvent = (CreditCardEvent) inputEvent;
                    if (!isCustMsr(cardEvent.getSourceType())) {
                        creditCardTender.setInputEvent(null);
                        new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                                .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
                    }
                }
            }

            // A swipe from an operator-side device is dropped by nulling the event; with a null
            // event the state dispatch below is skipped and the op prompts for the account again.
            if (event instanceof CreditCardEvent) {
                CreditCardEvent cardEvent = (CreditCardEvent) event;
                if (isCustMsrAvailable() && !isCustMsr(cardEvent.getSourceType())) {
                    event = null;
                    new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                            .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
                }
            }
        }

        // A CANCEL data action makes this op abort with a silent error response
        if (event instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) event;

            // When handleDataAction returns null, processing continues with the state dispatch.
            IOpResponse response = handleDataAction(action);
            if (response != null) {
                return response;
            }
        }

        // The state dispatch needs both a state and an event; otherwise control falls to the
        // stored-swipe or first-prompt path.
        if (state != null && event != null) {
            if (state == POST_ACCT_INFO_PROMPT || state == POST_PAN_ENTRY_PROMPT) {
                return handleAccountInfo(event, creditCardTender);

            } else if (state == POST_EXP_DATE_PROMPT) {
                return handleExpirationDate(event, creditCardTender);
            } else if (state == BAD_EXP_DATE_PROMPT) {
                // Prompt again for the expiration date
                setOpState(POST_EXP_DATE_PROMPT);
                // Entering the expiration state here means the next input is handled by
                // handleExpirationDate.
                return getPromptResponse(event, "ENTER_CREDIT_CARD_EXP_DATE", getPromptArgs(event));
            } else if (state == POST_DATA_FROM_SWIPE_FAILED_PROMPT) {
                // After a failed stored swipe the error prompt has been shown, so the op ends
                // silently instead of retrying.
                return HELPER.silentErrorResponse();
            } else if (state == ERROR_MESSAGE_PROMPT) {
                return HELPER.silentErrorResponse();
            }
            // Any other state is left to the superclass.
            return super.handleOpExec(event);
        }

        // When the state is null check if user swiped through MSR.
        // if yes, then process the swipe otherwise, prompt user to
        // enter the Account no

        if (creditCardTender.getInputEvent() instanceof CreditCardEvent) {
            CreditCardEvent ccEvent = (CreditCardEvent) creditCardTender.getInputEvent();

            // A stored swipe is processed without prompting; a response other than COMPLETE sets
            // POST_DATA_FROM_SWIPE_FAILED_PROMPT so the next exec ends the op with a silent error.
            IOpResponse response = handleAccountInfoSwipe(ccEvent, creditCardTender);
            if (!response.getOpStatus().equals(OpStatus.COMPLETE)) {
                setOpState(POST_DATA_FROM_SWIPE_FAILED_PROMPT);
            }

            return response;
        } else {
            // No usable swipe is stored, so the customer display is told the tender was cancelled
            // before the account prompt is shown.
            new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                    .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);

            setOpState(POST_ACCT_INFO_PROMPT);
            return getPromptResponse(event, getDefaultPromptKey(), getPromptArgs(event));
        }
    }

    /**
     * Returns complete response. Default behavior for displays.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Returns false if the tender line is populated with both an account number and an expiration
     * date.
     */
    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem tenderLine =
                (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        ICreditDebitTenderLineItem creditCardTender = (ICreditDebitTenderLineItem) tenderLine;

        // Not applicable when account number and expiration date are already set
        if (creditCardTender != null && creditCardTender.getAccountNumber() != null
                && creditCardTender.getExpirationDate() != null) {
            return false;
        }
        // A null tender line, or one missing either the account number or the expiration date,
        // leaves the op applicable.
        return true;
    }

    /**
     * Overridden to allow isSkipAllowed parameter
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("isSkipAllowed".equalsIgnoreCase(argName)) {
            // Names other than isSkipAllowed (compared ignoring case) go to the superclass.
            isSkipAllowed_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected boolean disabled() {
        // The op is disabled when no PCI scope info was injected or it reports being out of scope.
        return _pciScopeInfo == null || !_pciScopeInfo.inScopeForPci();
    }

    protected String getCreditCardBin(String accountNumber) {
        String bin = null;

        // The BIN is the first six characters and is returned only if all six are digits, else
        // null. For example "4111111111111111" gives "411111", "41-1111111111" gives null at index
        // 2, and a five-character value gives null.
        int binLength = 6;

        if (accountNumber == null || accountNumber.length() < binLength) {
            return bin;
        }

        for (int i = 0; i < binLength; i++) {
            if (Character.isDigit(accountNumber.charAt(i))) {
                continue;
            }

            return bin;
        }

        bin = accountNumber.substring(0, binLength);

        return bin;
    }

    /**
     * Mirrors getDefaultPromptKey, choosing the key by whether a customer-controlled MSR exists.
     */
    protected String getRePromptKey() {
        if (isCustMsrAvailable()) {
            return "REENTER_CREDIT_CARD_INFO";
        }
        return "REENTER_CREDIT_DEBIT_INFO";
    }

    protected String getRePromptKeyMSRRequired() {
        return "REENTER_CREDIT_CARD_INFO_MSR_REQUIRED";
    }

    /**
     * Handles the entry of account/payment card account number.  Can't assume that this card is a
     * credit card at this point because there may have been some mis-swipe.  Event should be
     * translatable by EventDiscriminator.  If anything is wrong, display error.
     */
    protected IOpResponse handleAccountInfo(IXstEvent argEvent,
            ICreditDebitTenderLineItem argCreditCardTender) {
        IOpResponse handleAccountResponse;

        // CreditCardEvent is tested first, so only swipe events that are not CreditCardEvents
        // reach the MsrSwipeEvent branch.
        if (argEvent instanceof CreditCardEvent) {
            CreditCardEvent creditCardEvent = (CreditCardEvent) argEvent;
            handleAccountResponse = handleAccountInfoSwipe(creditCardEvent, argCreditCardTender);
        } else if (argEvent instanceof MsrSwipeEvent) {
            // A swipe that did not yield card data posts a tender-cancelled event and re-prompts,
            // keeping the current state.
            new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                    .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
            handleAccountResponse =
                    getPromptResponse(argEvent, getRePromptKey(), getPromptArgs(argEvent));
        } else if (argEvent instanceof MsrErrorEvent) {

            // Clearing the state sends the next exec through the null-state path, which processes
            // a stored swipe or prompts for the account again.
            setOpState(null);
            handleAccountResponse =
                    getPromptResponse(argEvent, "INVALID_CREDIT_CARD_NUMBER", null);

        } else { // not a credit card event, so must accept non-swiped input.
            handleAccountResponse = handleAccountInfoManual(argEvent, argCreditCardTender);

        }

        return handleAccountResponse;
    }

    protected IOpResponse handleAccountInfoManual(IXstEvent argEvent,
            ICreditDebitTenderLineItem argCreditDebitLine) {
        // No data: completes if skipping is allowed, otherwise prompts again with the default key.
        if (argEvent.getData() == null) { // no account data entered
            if (isSkipAllowed()) {
                return HELPER.completeResponse();
            } else {
                return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
            }
        }
        // The trimmed keyed text is run through EventDiscriminator as keyboard input; any result
        // other than a CreditCardEvent is an invalid number and resets the state.
        String accountNumber = argEvent.getStringData().trim();

        IXstEvent event = EventDiscriminator.getInstance()
                .translateEvent(new KeyboardInput(accountNumber));

        if (!(event instanceof CreditCardEvent)) {
            setOpState(null);
            return getPromptResponse(argEvent, "INVALID_CREDIT_CARD_NUMBER", null);
        }

        CreditCardEvent creditCardEvent = (CreditCardEvent) event;
        String tenderType = creditCardEvent.getAccountType();

        ITender tender =
                _tenderHelper.getTender(tenderType,
                        PromptCreditCardInfoOp.class.getName()
                                + ".handleAccountInfoManual(ISaleTenderCmd, IXstEvent, ICreditDebitTenderLineItem)");

        // An account type with no tender gives UNSUPPORTED_CARD_TYPE; the state is unchanged, so
        // the next input is again handled as account data.
        if (tender == null) {
            String promptKey = "UNSUPPORTED_CARD_TYPE";

            return getPromptResponse(argEvent, promptKey, getPromptArgs(argEvent));
        }

        // For an MSR-required tender, an alternate event, when present, replaces the card event
        // and supplies the account type used below.
        if (tender.getOptions().getMagneticSwipeReaderRequired()) {
            if (creditCardEvent.getAlternateEvent() != null) {
                creditCardEvent = (CreditCardEvent) creditCardEvent.getAlternateEvent();
                tenderType = creditCardEvent.getAccountType();
            }
        }

        if (tenderType == null) {
            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        }

        // For a card that is not credit/debit ambiguous, the line's tender is set from the account
        // type; if that tender requires an MSR, keyed entry is refused with the MSR-required
        // re-prompt. Ambiguous cards leave the line's tender as it is.
        if (!_tenderHelper.isCreditDebitAmbiguous((IHardwareInputEvent) creditCardEvent)) {
            _tenderHelper.setTenderIdType(argCreditDebitLine, creditCardEvent.getAccountType());
            if (argCreditDebitLine.getTender().getOptions().getMagneticSwipeReaderRequired()) {
                return getPromptResponse(argEvent, getRePromptKeyMSRRequired(), getPromptArgs(argEvent));
            }
        }

        // The line receives the card event, the untrimmed-free number, its BIN, its masked form
        // and the entry method before any expiration check.
        argCreditDebitLine.setInputEvent(creditCardEvent);
        argCreditDebitLine.setAccountNumber(accountNumber);
        argCreditDebitLine.setBinNumber(getCreditCardBin(accountNumber));
        argCreditDebitLine.setMaskAccountNumberDao(maskField(accountNumber));

        argCreditDebitLine.setEntryMethodCode(creditCardEvent.getSourceType().getName());

        //Skip entering expiration date if allowed.
        if (argCreditDebitLine.getTender() == null || argCreditDebitLine.getTender().getOptions()
                .getAuthExpirationDateRequired()) {
            // Wait for response from op
            setOpState(POST_EXP_DATE_PROMPT);

            IHardwareType entryMethodType = creditCardEvent.getSourceType();
            if (entryMethodType == null) {
                LOG.warn("null entry method?!?!?!");
            } else {
                argCreditDebitLine.setEntryMethodCode(entryMethodType.getName());
            }
            // State is now POST_EXP_DATE_PROMPT, so the reply to this prompt goes to
            // handleExpirationDate.
            return getPromptResponse(argEvent, "ENTER_CREDIT_CARD_EXP_DATE", getPromptArgs(argEvent));
        } else {
            // The tender does not require an expiration date, so the op completes with the account
            // data alone.
            return HELPER.completeResponse();
        }
    }

    /**
     * Handles the account information read from a swiped card
     *
     * @param argEvent          - {@link CreditCardEvent}
     */
    protected IOpResponse handleAccountInfoSwipe(CreditCardEvent argEvent,
            ICreditDebitTenderLineItem argCreditCardTender) {
        // Look up the tender for the card's account type
        String tenderIdName = argEvent.getAccountType();

        // The tender lookup receives the event and this class name as calling information.
        ITender tender =
                _tenderHelper.getTender(tenderIdName,
                        new TenderHelper.CallingInformation(new Object[] {argEvent, getClass().getName()}));

        if (tender == null) {
            String promptKey = "UNSUPPORTED_CARD_TYPE";
            return getPromptResponse(argEvent, promptKey, getPromptArgs(argEvent));
        }

        // An empty or null account type re-prompts, but only after a tender was found for it.
        if (tenderIdName == null || tenderIdName.length() == 0) {

            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        }

        // The line's tender is set from the account type only when the event has no alternate
        // event.
        if (argEvent.getAlternateEvent() == null) {
            _tenderHelper.setTenderIdType(argCreditCardTender, tenderIdName);
        }

        // The account number is read through EncString.getSensitiveData and trimmed; a blank
        // result re-prompts.
        String accountNumber = EncString.getSensitiveData(argEvent.getAccountNumber()).trim();

        if (StringUtils.isEmpty(accountNumber)) {
            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        }

        // A missing expiration date is rejected only when the tender requires one for
        // authorization.
        if (argEvent.getExpirationDate() == null
                && tender.getOptions().getAuthExpirationDateRequired()) {
            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        }

        String expirationDateString = argEvent.getExpirationDateStringMMyy();
        argCreditCardTender.setAccountNumber(accountNumber);
        argCreditCardTender.setBinNumber(getCreditCardBin(accountNumber));
        argCreditCardTender.setMaskAccountNumberDao(maskField(accountNumber));

        // Validation reads the expiration from this scoped value. The account number, BIN and mask
        // are already on the line even if validation fails.
        setScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING, expirationDateString);
        IOpResponse response = runValidationCheck(argEvent, getErrorPromptKey());
        // Event, expiration, both tracks, customer name and entry method are stored only when
        // validation completes; VALUE_ENTRY_METHOD is set even when the entry method is null.
        if (response.getOpStatus().equals(OpStatus.COMPLETE)) {
            argCreditCardTender.setInputEvent(argEvent);
            argCreditCardTender.setExpirationDateString(expirationDateString);
            argCreditCardTender.setTrack1(argEvent.getFullTrack1Data());
            argCreditCardTender.setTrack2(argEvent.getFullTrack2Data());
            argCreditCardTender.setCustomerName(argEvent.getFullName());
            IHardwareType entryMethodType = argEvent.getSourceType();
            if (entryMethodType == null) {
                LOG.warn("null entry method?!?!?!");
            } else {
                argCreditCardTender.setEntryMethodCode(entryMethodType.getName());
            }
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, entryMethodType);
        }

        return response;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        if (CANCEL_ACTION.equals(key)) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argEvent);
    }

    /**
     * Handles validation error response
     */
    protected IOpResponse handleErrorPrompt(String argPromptKey, IFormattable[] argPromptArgs,
            ValidationResult validationResults) {
        // The validation results are not used; only the key and arguments shape the prompt.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Returning prompt response for the key " + argPromptKey);
        }
        return HELPER.getPromptResponse(argPromptKey, argPromptArgs);
    }

    /**
     * Handles the entry of the expiration date for the credit card.
     */
    protected IOpResponse handleExpirationDate(IXstEvent argEvent,
            ICreditDebitTenderLineItem argCreditCardTender) {
        // No data means the operator just pressed ENTER
        String expDateString;
        // A null expiration string is still passed to validation, which decides whether an empty
        // entry is acceptable.
        if (argEvent.getData() == null) {
            expDateString = null;
        } else {
            expDateString = argEvent.getStringData();
        }

        setScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING, expDateString);
        IOpResponse response = runValidationCheck(argEvent, getErrorPromptKey());

        // On failure the op moves to BAD_EXP_DATE_PROMPT and clears the scoped string; the next
        // exec then re-prompts for the expiration date.
        if (response != null && response.getOpStatus().isComplete()) {
            argCreditCardTender.setExpirationDateString(expDateString);
        } else {
            setOpState(BAD_EXP_DATE_PROMPT);
            clearScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING);
        }
        return response;
    }

    protected boolean isCustMsr(IHardwareType argType) {
        // Delegates to the hardware manager to tell whether the device type is
        // customer-controlled.
        return _hardwareMgr.isCustomerControlledDevice(argType);
    }

    protected boolean isCustMsrAvailable() {
        // True when the hardware manager has a customer-controlled device of type "MSR".
        return _hardwareMgr.hasCustomerControlledDevice("MSR");
    }

    protected boolean isSkipAllowed() {
        return isSkipAllowed_;
    }

    @Inject
    private FormatterFactory _formatters;

    /**
     * Masks with the "CreditCard" formatter in the DOCUMENT output context; a null value stays
     * null.
     */
    protected String maskField(String value) {
        if (value == null) {
            return null;
        }
        IFormatter formatter = _formatters.getFormatter(FormatterType.forName("CreditCard"));
        return formatter.format(value, OutputContextType.DOCUMENT);
    }
}
