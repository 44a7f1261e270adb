/*
 * Picks the signed-in operator's till session for the store and keeps it in scope while the
 * inherited validation runs. Only on success does it commit that session, and its workstation if
 * one is found, to the session manager. On an error it drops the scoped session and returns a
 * silent error response. The CURRENT_SESSION key it fills is the one the till rules in this
 * package read.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class ValidateTillActionOp extends ValidationWithoutPromptOp {

    @Inject private SessionManager _sessionManager;
    @Inject private TillHelper _tillHelper;

    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        // Clears the session stored in the initial state so it is not left in scope after a failed
        // validation.
        clearScopedValue(ValueKeys.CURRENT_SESSION);
        return HELPER.silentErrorResponse();
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        ISession session = _sessionManager.findSessionForCurrentUser(_stationState.getSystemUser().getOperatorId(),
            _stationState.getRetailLocationId());
        setScopedValue(ValueKeys.CURRENT_SESSION, session);
        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
        _sessionManager.setSession(session);
        // When the helper returns null, the session is still set, but the manager's existing
        // workstation is left as it was.
        ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
        if (sessionWorkstation != null) {
            _sessionManager.setSessionWorkstation(sessionWorkstation);
        }
        return super.handleValid(argEvent);
    }
}
