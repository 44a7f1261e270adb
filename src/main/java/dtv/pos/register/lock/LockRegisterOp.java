package dtv.pos.register.lock;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ISecurityResponse;
import dtv.ui.context.Context;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Locks the register until a security response unlocks it.
 */
public class LockRegisterOp extends Operation {

    /**
     * Context name compared against the current context.
     */
    private static final String REGISTER_LOCKED_TILL = "REGISTER_LOCKED_TILL";

    /**
     * Compared by identity with getOpState(). Once set, the next event is treated as an unlock
     * attempt rather than a new lock.
     */
    protected final IOpState LOCKED = new OpState("LOCKED");

    @Inject private ISecurityMgr _securityMgr;

    /**
     * {@inheritDoc}
     */
    @Override public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Only a security response that arrives while LOCKED can unlock. Any other event,
        // including a null event, falls through and runs the lock sequence again.
        if (getOpState() == LOCKED) {
            Object eventData = argEvent == null ? null : argEvent.getData();
            if (eventData instanceof ISecurityResponse) {
                return handleSecurityResponse((ISecurityResponse)eventData);
            }
        }
        return handleInitialState();
    }

    protected IOpResponse handleInitialState() {
        // Transition state
        setOpState(LOCKED);
        // Form shown while the register is locked
        IEditModel editModel = new BasicEditModel(null, null) {};
        IOpRequest tranFormReq = new ShowFormRequest("REGISTER_LOCKED_TRAN", editModel, null, false);
        // Store the current user as the previous one if none is set
        ISystemUser prevUser = (ISystemUser)getScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        // An existing value is kept, for example one stored by SetPreviousSystemUserOp, so
        // re-locking does not replace the user who was logged in first.
        if (prevUser == null) {
            setScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER, _stationState.getSystemUser());
        }
        setScopedValue(ValueKeys.WORKSTATION_LOCKED, Boolean.TRUE);
        SecurityRequest securityRequest = SecurityRequest.getAuthenticateRequest("UNLOCK_OTHERS_REGISTER");
        IOpResponse response = HELPER.getShowFormResponse("REGISTER_LOCKED_MESSAGE", editModel);
        // Order matters: both forms are requested before the authentication request.
        response.appendOpRequest(tranFormReq);
        response.appendOpRequest(securityRequest);
        // Clear any custom user id prompt key on the security manager.
        _securityMgr.setUserIdPromptKey(null);
        return response;
    }

    protected IOpResponse handleSecurityResponse(ISecurityResponse argSecurityResponse) {
        ISystemUser prevUser = (ISystemUser)getScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        // True when the response belongs to the user stored before locking.
        boolean sameUser = _securityMgr.isAuthenticatedUser(prevUser, argSecurityResponse.getSystemUser());
        // Failed to authorize - if the security response was not successful and not the previous user
        if (!argSecurityResponse.successful() && !sameUser) {
            restorePreviousUser(prevUser);
            // Clearing the state means the next execution locks again from scratch.
            setOpState(null);
            return HELPER.getPromptResponse("LOGIN_FAILED", new IFormattable[] { argSecurityResponse.getFailureReason() });
        }
        IModeController controller = (IModeController)_modeProvider.get();
        Context context = controller.getContextManager().getCurrentContext();
        // In the REGISTER_LOCKED_TILL context the default system user is installed, even for the
        // same user. Otherwise a different user is replaced by the stored previous user. The
        // context may be null.
        if (!sameUser || context != null && context.getName().equals(REGISTER_LOCKED_TILL)) {
            restorePreviousUser(context != null && context.getName().equals(REGISTER_LOCKED_TILL) ? 
                    DefaultSystemUser.INSTANCE : prevUser);
        }
        return handleUnlocked();
    }

    protected IOpResponse handleUnlocked() {
        // Roll back twice in the op chain processor once the register is unlocked.
        IOpRequest rollbackReq = new AbstractCustomOpRequest() {
            @Override public void handleRequest(IXstEventListener argListener) {
                // Both rollbacks run only when the listener is an OpChainProcessor. Any other
                // listener ignores this request.
                if (argListener instanceof OpChainProcessor) {
                    ((OpChainProcessor)argListener).processRollback();
                    ((OpChainProcessor)argListener).processRollback();
                }
            }
        };
        // Cleared before the response is built, so the completed op never leaves the workstation
        // marked as locked.
        setScopedValue(ValueKeys.WORKSTATION_LOCKED, Boolean.FALSE);
        IOpResponse response = HELPER.completeResponse();
        response.appendOpRequest(rollbackReq);
        return response;
        
    }

    /**
     * Restore previous user and notify the security manager of the login.
     * 
     * @param argUser previous user or fresh login system user
     */
    protected void restorePreviousUser(ISystemUser argUser) {
        _stationState.setSystemUser(argUser);
        // The security manager is notified with the user read back from station state, not with
        // the argument itself.
        _securityMgr.notifyUserLogin(_stationState.getSystemUser());
        // Cleared so that the next lock captures a fresh previous user.
        clearScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
    }
}
