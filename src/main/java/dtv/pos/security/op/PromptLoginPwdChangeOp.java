/*
 * Drives a password-change login in three states held in the op state. The first call sets the
 * password-change prompt keys, the INITIAL_STEP processing step, retry count, reason code and
 * request type, then waits on the SECURITY chain. When that chain returns, a non-default station
 * user either ends the current chain if the password expired or is selected for the password
 * change. A failed login shows _promptmsg11 and the following call returns a silent error.
 */
package dtv.pos.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Operation that prompts for employee identifier and password used for change of login password.
 */
public class PromptLoginPwdChangeOp
    extends Operation {

    @Inject
    private ISecurityMgr _securityMgr;

    // State after the security chain has authenticated the user.
    private final IOpState POST_AUTHENTICATE = new OpState("POST_AUTHENTICATE");

    // A failure prompt is shown when authentication fails.
    private final IOpState POST_FAIL_PROMPT = new OpState("POST_FAIL_PROMPT");

    /**
     * Creates an instance of <code>PromptLoginPwdChangeOp</code>.
     */
    public PromptLoginPwdChangeOp() {
        super(true);
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState opState = getOpState();

        // No op state means this is the first call, before the security chain has run.
        if (opState == null) {
            setOpState(POST_AUTHENTICATE);
            _securityMgr.setUserIdPromptKey("USER_PWD_CHANGE_ID");
            _securityMgr.setUserPasswordPromptKey("USER_PWD_CHANGE_PWD");
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                           ProcessingStep.INITIAL_STEP);
            // Retries are reset for the id already in scope at this point, before the security
            // chain prompts again.
            _securityMgr.resetRetryCount((String) getScopedValue(ISecurityConstants.ENTERED_USER_ID));
            _securityMgr.setLoginFailureReasonCode(null);
            _securityMgr.setRequestType(_securityMgr.getLoginRequestType());
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("SECURITY"));
        }

        if (opState == POST_AUTHENTICATE) {
            ISystemUser user = _stationState.getSystemUser();
            if (!_securityMgr.isCurrentUserDefault(user)) {
                // On an expired password the current chain completes; the selected employee is
                // left as authentication set it.
                if ("PASSWORD_EXPIRED".equalsIgnoreCase(_securityMgr.getLoginFailureReasonCode())) {
                    return HELPER.completeCurrentChainResponse();
                }
                setScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE,
                               (IEmployee) user);
            }
            // Checked even for a default user, so a failed login always reaches the failure
            // prompt.
            if (!_securityMgr.isLoginSuccessful()) {
                setOpState(POST_FAIL_PROMPT);
                return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg11",
                                                                                  IFormattable.EMPTY));
            }
        }

        if (opState == POST_FAIL_PROMPT) {
            return HELPER.silentErrorResponse();
        }

        // Reached after a successful login.
        return HELPER.completeResponse();
    }

}
