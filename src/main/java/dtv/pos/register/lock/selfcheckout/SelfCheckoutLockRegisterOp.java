package dtv.pos.register.lock.selfcheckout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ISecurityResponse;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * This Op is used to Lock the Self Checkout Station.  It will lock the selfcheckout station until a 
 * security event occurs that will be used to unlock the op.  It also sets the user id and 
 * password prompt keys used by the security manager.
 */
public class SelfCheckoutLockRegisterOp extends Operation {

    protected final IOpState LOCKED = new OpState("LOCKED");

    @Inject private ISecurityMgr _securityMgr;

    // Prompt keys to be used for the security Requests
    private String _userIdPromptKey = null;
    /**
     * Both keys are pushed to the security manager on every execution. If they are still null,
     * null is what gets set.
     */
    private String _userPasswordPromptKey = null;

    /**
     * {@inheritDoc}
     */
    @Override public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Applied before the state check, so the keys are in place for the pending security
        // request as well as for a new one.
        _securityMgr.setUserIdPromptKey(_userIdPromptKey);
        _securityMgr.setUserPasswordPromptKey(_userPasswordPromptKey);

        if (getOpState() == LOCKED) {
            Object eventData = argEvent == null ? null : argEvent.getData();
            if (eventData instanceof ISecurityResponse) {
                return handleSecurityResponse((ISecurityResponse)eventData);
            }

            // While locked, any event that is not a security response keeps the op waiting instead
            // of re-locking. LockRegisterOp re-locks in this case.
            return HELPER.waitResponse();
        }

        return handleInitialState();
    }

    protected IOpResponse handleInitialState() {
        // Transition state
        setOpState(LOCKED);

        // Form shown while the register is locked
        IEditModel editModel = new BasicEditModel(null, null) {};
        IOpRequest tranFormReq = new ShowFormRequest("REGISTER_LOCKED_TRAN", editModel, null, false);

        // Remember the current user as the previous one
        setScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER, _stationState.getSystemUser());
        setScopedValue(ValueKeys.WORKSTATION_LOCKED, Boolean.TRUE);

        SecurityRequest securityRequest = SecurityRequest.getAuthenticateRequest("LOG_IN");
        IOpResponse response = HELPER.getShowFormResponse("REGISTER_LOCKED_MESSAGE", editModel);

        response.appendOpRequest(tranFormReq);
        response.appendOpRequest(securityRequest);
        return response;
    }

    protected IOpResponse handleSecurityResponse(ISecurityResponse argSecurityResponse) {
        ISystemUser prevUser = (ISystemUser)getScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        boolean sameUser = _securityMgr.isAuthenticatedUser(prevUser, argSecurityResponse.getSystemUser());

        // Failed to authorize
        if (!argSecurityResponse.successful() && !sameUser) {
            setOpState(null);
            return HELPER.getPromptResponse("LOGIN_FAILED", new IFormattable[] { argSecurityResponse.getFailureReason() });
        }

        // For the same user, PREVIOUS_SYSTEM_USER stays in scope after unlocking.
        if (!sameUser) {
            restorePreviousUser();
        }

        return handleUnlocked();
    }

    protected IOpResponse handleUnlocked() {
        setScopedValue(ValueKeys.WORKSTATION_LOCKED, Boolean.FALSE);
        return HELPER.completeResponse();
        
    }

    protected void restorePreviousUser() {
        ISystemUser prevUser = (ISystemUser)getScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        _stationState.setSystemUser(prevUser);
        _securityMgr.notifyUserLogin(_stationState.getSystemUser());
        clearScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
    }
}
