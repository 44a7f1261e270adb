package dtv.pos.security.op;

import dtv.hardware.biometric.BioEventState;
import dtv.hardware.biometric.IDtvBiometricEvent;
import dtv.hardware.events.EmployeeCardEvent;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.util.crypto.EncString;

import javax.inject.Inject;

/**
 * This operation retrieves user credentials from keyboard.
 */
public class PromptUserIdOp
    extends AbstractPromptOp
    implements IXstEventObserver {

    /**
     * These events are observed while the op runs, so a fingerprint or a card swipe can stand in
     * for typed input.
     */
    private static final IXstEventType[] EVENTS;
    static {
        EVENTS = new IXstEventType[] {
                DtvHardwareEventType.BIO_EVENT, InputType.INPUT_EMPLOYEE_CARD
        };
    }

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public String getDefaultPromptKey() {

        getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);

        // A prompt key configured on the security manager takes precedence, and LOGIN_USER_ID is
        // used only when it returns null.
        if (_securityMgr.getUserIdPromptKey() != null) {
            return _securityMgr.getUserIdPromptKey();
        }

        return "LOGIN_USER_ID";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        String id = argEvent.getStringData();
        setScopedValue(ISecurityConstants.ENTERED_USER_ID, id);
        // The entry method is recorded as KEYBOARD so that PromptPasswordOp can tell typed entry
        // from fingerprint entry.
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse(
                "KEYBOARD", "KEYBOARD"));
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The prompt's single argument is the first text of the current UI context.
        UIContext ctx = (UIContext) ((IModeController) _modeProvider.get()).getContextManager()
                .getCurrentContext();
        return new IFormattable[] {
                ctx.getText1()
        };
    }

    /**
     * Overridden to check for a previously-scanned (but not yet processed) employee card
     * (and process it if it exists).
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {

        /*
         * There is a possibility that we have a scanned card that we already know about. This could
         * happen in cases where we have multiple ops active at one time (e.g. two different ops
         * that both observe the EmployeeCardEvent) and we get the card event while neither op is in
         * the foreground. Just process the event now (but clear it so that we don't process it
         * again on re-execution)
         */
        EmployeeCardEvent ece = (EmployeeCardEvent) getScopedValue(ValueKeys.SCANNED_EMPLOYEE_CARD);
        if (ece != null) {
            clearScopedValue(ValueKeys.SCANNED_EMPLOYEE_CARD);
            // A stored card goes through the same path as a live card event, so both set the same
            // scoped values.
            return handlePromptEvent(ece); // start up at this event
        }
        return super.handleInitialState(argEvent);
    }

    /**
     * Overridden to determine whether the given event is a {@linkplain EmployeeCardEvent} or a
     * {@linkplain IDtvBiometricEvent}. If it is a biometric event, then track the fingerprint
     * IDs that were used to authenticate.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IXstEventType type = argEvent.getType();
        if (DtvHardwareEventType.BIO_EVENT.equals(type) && argEvent instanceof IDtvBiometricEvent) {
            IOpResponse response = null;
            IDtvBiometricEvent event = (IDtvBiometricEvent) argEvent;
            BioEventState state = event.getState();
            // Earlier matches are dropped on every biometric event, so only the latest
            // IDENTIFY_SUCCESS leaves fingerprints in scope.
            clearScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS);
            if (BioEventState.IDENTIFY_SUCCESS.equals(state)) {
                setScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS, event
                        .getMatchedEmployeeFingerprint());
                response = HELPER.completeResponse();
            } else if (BioEventState.IDENTIFY_FAILED.equals(state)) {
                // A finger that matches no one leaves the prompt up, so the user can lay another
                // finger, swipe a card or key the id.
                response = HELPER.waitResponse();
            } else if (BioEventState.CANCEL.equals(state)) {
                response = HELPER.silentErrorResponse();
            } else {
                // Any other state is intermediate, so the op keeps waiting for further biometric
                // events.
                response = HELPER.waitResponse();
            }
            // The entry method is set to fingerprint for every biometric state, including cancel
            // and wait.
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse(
                    "BIOMETRIC", "FINGERPRINT"));
            return response;
        } else if (InputType.INPUT_EMPLOYEE_CARD.equals(type)
                && argEvent instanceof EmployeeCardEvent) {
            EmployeeCardEvent event = (EmployeeCardEvent) argEvent;
            // The card's account number becomes the entered user id, and the card's own source
            // type is the entry method.
            setScopedValue(ISecurityConstants.ENTERED_USER_ID, EncString.getSensitiveData(event
                    .getAccountNumber()));
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());
            return HELPER.completeResponse();
        }
        // Events other than biometric and card events get the base prompt handling.
        return super.handlePromptEvent(argEvent);
    }
}
