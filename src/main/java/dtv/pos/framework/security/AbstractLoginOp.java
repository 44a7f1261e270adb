package dtv.pos.framework.security;

import dtv.i18n.IFormattable;
import dtv.pos.common.PrivilegeType;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.OpResponse;
import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ISecurityRequest.AuthenticationStyle;

import javax.inject.Inject;

/**
 * Base of the ops that log a user in: it asks the security processing to authenticate the user
 * with its prompts and to check its privilege, then hands the result to
 * {@link #handleCurrentUser}.
 */
public abstract class AbstractLoginOp extends Operation {

    /** The security processing runs. */
    protected static final IOpState LOGGING_IN = new OpState("LOGGING_IN");

    /** Authenticates the users. */
    @Inject
    protected ISecurityMgr _securityMgr;

    /** @return the description shown by the login prompts, or null */
    protected abstract IFormattable getLoginDescription();

    /** @return true to ask the id and the password in one form, false in two prompts */
    protected abstract boolean getOneStepAuthenticate();

    /** @return the key of the password prompt */
    protected abstract String getPasswordPromptKey();

    /** @return the privilege the user must have */
    protected abstract PrivilegeType getPrivilegeType();

    /** @return the key of the user id prompt */
    protected abstract String getUserIdPromptKey();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() != LOGGING_IN) {
            setOpState(LOGGING_IN);
            _securityMgr.setUserIdPromptKey(getUserIdPromptKey());
            _securityMgr.setUserPasswordPromptKey(getPasswordPromptKey());
            _securityMgr.setSecurityPromptDescription(getLoginDescription());
            PrivilegeType privilege = getPrivilegeType();
            return new OpResponse(OpStatus.WAIT, new SecurityRequest(
                    (privilege == null) ? null : new String[] {privilege.getPrivilege()},
                    _securityMgr.getLoginRequestType(),
                    getOneStepAuthenticate() ? AuthenticationStyle.ONE_STEP : AuthenticationStyle.MULTI_STEP));
        }
        if (argEvent == null || !(argEvent.getData() instanceof SecurityResponse)) {
            return HELPER.waitResponse();
        }
        setOpState(null);
        _securityMgr.setUserIdPromptKey(null);
        _securityMgr.setUserPasswordPromptKey(null);
        _securityMgr.setSecurityPromptDescription(null);
        return handleCurrentUser(argEvent);
    }

    /**
     * Goes on once the security processing ended.
     * @param argEvent the event with the {@link SecurityResponse}
     * @return the response: the op is done when the login succeeded, else the chain ends
     */
    protected IOpResponse handleCurrentUser(IXstEvent argEvent) {
        return ((SecurityResponse) argEvent.getData()).successful() ? HELPER.completeResponse()
                : HELPER.silentErrorResponse();
    }
}
