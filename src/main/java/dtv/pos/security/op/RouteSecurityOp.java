/*
 * Drives a security request through a fixed sequence of processing steps and stores the current
 * step in a scoped value, so each later run resumes where the previous one stopped. Each run first
 * picks the step. A new request starts at LOGOUT, a successful login moves to the next step, and a
 * failure stays on the current step and counts a retry per user id. The switch then falls through
 * from that step and launches the first sub-chain that the request flags or the security manager
 * settings call for. When no sub-chain is needed, it marks login successful and runs
 * SECURITY_COMPLETE.
 */
package dtv.pos.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.security.ISecondPromptSettings;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents a series of security operations to be performed to fulfill a Request.
 */
public class RouteSecurityOp
    extends Operation {

    private static final Logger LOG = LogManager.getLogger(RouteSecurityOp.class);

    /**
     * Translation keys for the messages placed in the security manager before authentication runs
     * for the reauthentication, override and second-prompt steps.
     */
    private static final String DEFAULT_OVERRIDE_PROMPT = "_defaultOverridePrompt";
    private static final String DEFAULT_REAUTH_PROMPT = "_defaultReAuthPrompt";
    private static final String DEFAULT_SECOND_AUTH_PROMPT = "_defaultSecondAuthPrompt";
    /**
     * Set when an override user gets the insufficient-privilege prompt; on the next run it is
     * cleared in place of adding to the stored retry count.
     */
    private static final IOpState INSUFFICIENT_PRIVILEGE = new OpState(
            "INSUFFICIENT_PRIVILEGE");

    /**
     * Loaded from the security manager for the entered id at the start of each run, then adjusted.
     * Above zero, logout() and authorize() complete at once; exactly 1 at OVERRIDE_AUTHORIZE
     * triggers the insufficient-privilege prompt.
     */
    private int _localRetryCount;

    @Inject
    private SecurityMgr _securityMgr;

    /*
     * This operation effectively uses a simple state machine to move the security process along.
     * Each security "Step" executes its appropriate sub-process and then all steps following it,
     * until it gets to the last step. Note that the last step to "execute" is the EXIT_STEP.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        String enteredUserId = (String) getScopedValue(ISecurityConstants.ENTERED_USER_ID);
        // Read before the step is chosen, so a failure on this run counts as the stored value plus
        // one.
        _localRetryCount = _securityMgr.getRetryCount(enteredUserId);

        // request type bit flags: 1 = login, 2 = authenticate, 4 = authorize, 8 = logout
        byte requestType = _securityMgr.getRequestType();

        ProcessingStep step = (ProcessingStep) getScopedValue(
                ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);

        // No stored step means the request has not started; it is handled like INITIAL_STEP.
        if (step == null) {
            step = ProcessingStep.INITIAL_STEP;
        }

        // INITIAL_STEP goes straight to LOGOUT, the first case. A success resets both retry
        // counts, advances with next() and clears the success flag, so the flag must be set again
        // before a later run advances.
        if (step == ProcessingStep.INITIAL_STEP) {
            step = ProcessingStep.LOGOUT;
        } else if (_securityMgr.isLoginSuccessful()) {
            _securityMgr.resetRetryCount(enteredUserId);
            _localRetryCount = 0;
            step = step.next();
            _securityMgr.setLoginSuccessful(false);
        } else {
            String userId = (String) getScopedValue(ISecurityConstants.ENTERED_USER_ID);
            // A retry is counted when the same id failed last time or either id is missing. For
            // example, with a stored count of 0, failing twice as one user gives local counts 1
            // and then 2. A failure under a different id resets that id's stored count instead.
            if (userId == null || _securityMgr.getPreviouslyFailedUserId() == null
                    || userId.equals(_securityMgr.getPreviouslyFailedUserId())) {
                _localRetryCount++;
                // Only authentication steps touch the stored count, and a pending
                // INSUFFICIENT_PRIVILEGE state is used up instead, so that rejection is not stored
                // as a failed attempt.
                if (step == ProcessingStep.AUTHENTICATE || step == ProcessingStep.OVERRIDE_AUTHENTICATE || step == ProcessingStep.REAUTHENTICATE) {
                    if (getOpState() == null) {
                        _securityMgr.incrementRetryCount(enteredUserId);
                    } else {
                        setOpState(null);
                    }
                }
            } else {
                _securityMgr.resetRetryCount(enteredUserId);
            }
            // Kept so the next failure can tell whether the same id is trying again.
            _securityMgr.setPreviouslyFailedUserId(userId);
        }

        // AUTOLOGOUT moves straight on to the next step.
        if (step == ProcessingStep.AUTOLOGOUT) {
            step = step.next();
        }
        // The cases have no break: each one stores its step and, when its condition is false,
        // falls into the next, so one run can pass several steps before it returns.
        switch (step) {
        case LOGOUT:
            // The step is stored before its test, so a run after a sub-chain starts again from
            // this case.
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.LOGOUT);
            if ((8 & requestType) > 0) {
                return logout();
            }
        case AUTHENTICATE:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.AUTHENTICATE);
            if ((2 & requestType) > 0) {
                // A direct authenticate request clears any message left by an earlier step.
                _securityMgr.setSecurityPromptMessage(null);
                return authenticate();
            }
        case AUTHORIZE:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.AUTHORIZE);
            if ((4 & requestType) > 0) {
                return authorize();
            }
        case REAUTHENTICATE:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.REAUTHENTICATE);
            String[] privileges = (String[]) getScopedValue(
                    ISecurityConstants.CURRENT_PRIVILEGES);
            IAccessLevel accessLevel = (IAccessLevel) getScopedValue(
                    ISecurityConstants.CURRENT_USER_ACCESS_LEVEL);
            // Reauthentication applies only when this request did not already authenticate (flag 2
            // clear) and the current access level is granted.
            if (_securityMgr.isReAuthenticationRequired(privileges, _stationState
                            .getSystemUser())
                    && (2 & requestType) == 0
                    && accessLevel.isGranted()) {
                // A message that is already set is kept; the default is filled in only when none
                // exists.
                if (_securityMgr.getSecurityPromptMessage() == null) {
                    _securityMgr.setSecurityPromptMessage(_formattables
                            .getTranslatable(
                                    DEFAULT_REAUTH_PROMPT));
                }
                return authenticate();
            }
        case OVERRIDE_AUTHENTICATE:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.OVERRIDE_AUTHENTICATE);

            IAccessLevel currentUserAccessLevel = (IAccessLevel) getScopedValue(
                    ISecurityConstants.CURRENT_USER_ACCESS_LEVEL);
            if (_securityMgr.isSecurityOverrideRequired(currentUserAccessLevel)) {
                if (_securityMgr.getSecurityPromptMessage() == null) {
                    _securityMgr.setSecurityPromptMessage(_formattables
                            .getTranslatable(
                                    DEFAULT_OVERRIDE_PROMPT));
                }
                return authenticate();
            }
        case OVERRIDE_AUTHORIZE:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.OVERRIDE_AUTHORIZE);
            currentUserAccessLevel = (IAccessLevel) getScopedValue(
                    ISecurityConstants.CURRENT_USER_ACCESS_LEVEL);
            if (_securityMgr.isSecurityOverrideRequired(currentUserAccessLevel)) {
                // A local count of exactly 1 means the first counted failure at this step. The
                // step goes back to OVERRIDE_AUTHENTICATE, the state is set so this retry is not
                // stored, and OVERRIDE_INSUFFICIENT shows the entered id. Any other count goes to
                // authorize(), which completes at once when the count is above zero.
                if (_localRetryCount == 1) {
                    _securityMgr.setLoginSuccessful(false);
                    setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                            ProcessingStep.OVERRIDE_AUTHENTICATE);
                    setOpState(INSUFFICIENT_PRIVILEGE);

                    return HELPER.getPromptResponse(
                            "OVERRIDE_INSUFFICIENT",
                            new IFormattable[] {
                                    _formattables
                                            .getLiteral(getScopedValue(ISecurityConstants.ENTERED_USER_ID))
                            });
                } else {
                    return authorize();
                }
            }
        case SECOND_PROMPT:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.SECOND_PROMPT);
            ISecondPromptSettings secondPromptSettings = _securityMgr
                    .getOverridePromptSettings();
            // Unlike the earlier steps, the second-prompt message always replaces any existing
            // one.
            if (secondPromptSettings != null && secondPromptSettings.isPrompt()) {
                _securityMgr.setSecurityPromptMessage(_formattables
                        .getTranslatable(
                                DEFAULT_SECOND_AUTH_PROMPT));
                return authenticate();
            }
        case LOGIN:
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.LOGIN);
            if ((1 & requestType) > 0) {
                // The additional security user is cleared before the login chain runs.
                clearScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);
                return login();
            }
        case EXIT_STEP:
            break;
        // Any step that has no case ends the request with an error notification.
        default:
            LOG.error("Unrecognized Step [" + step + "]");
            return HELPER.errorNotifyResponse();
        }

        // Reached through EXIT_STEP or when every later step was skipped; the request is marked
        // successful before SECURITY_COMPLETE runs.
        _securityMgr.setLoginSuccessful(true);
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(
                "SECURITY_COMPLETE"));
    }

    @Override
    public boolean isOperationApplicable() {
        // The routing is skipped while an employee is selected for a password change.
        return (getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE) == null);
    }

    /**
     * Returns the appropriate reponse when there is a request for authentication.
     */
    protected IOpResponse authenticate() {
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(
                "SECURITY_AUTHENTICATE"));
    }

    /**
     * Returns the appropriate reponse when there is a request for authorization.
     */
    protected IOpResponse authorize() {
        // A positive retry count means this run follows a counted failure, so the request ends
        // with SECURITY_COMPLETE instead of authorizing again.
        if (_localRetryCount > 0) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(
                    "SECURITY_COMPLETE"));
        } else {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(
                    "SECURITY_AUTHORIZE"));
        }
    }

    /**
     * Returns the appropriate reponse when there is a request for login.
     */
    protected IOpResponse login() {
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(
                "SECURITY_LOGIN"));

    }

    /**
     * Returns the appropriate reponse when there is a request for logout.
     */
    protected IOpResponse logout() {
        // Same retry rule as authorize(): after any counted failure, logout is not run again.
        if (_localRetryCount > 0) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(
                    "SECURITY_COMPLETE"));
        } else {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(
                    "SECURITY_LOGOUT"));
        }
    }
}
