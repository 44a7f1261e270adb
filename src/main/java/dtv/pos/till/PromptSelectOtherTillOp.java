/*
 * Lets the operator switch to another till attached to this workstation. The list comes from the
 * tills attached to this workstation and location, and the selected session and its session
 * workstation are both handed to the session manager. The operation runs only when the store uses
 * till accountability and the current session is missing or belongs to a different operator.
 */
package dtv.pos.till;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the operator to select one of the tills attached to this workstation.
 */
public class PromptSelectOtherTillOp extends AbstractListPromptOp {
    @Inject private SessionManager _sessionManager;
    @Inject private TillHelper _tillHelper;
    @Inject private ILocationFactory _locationFactory;

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_OTHER_TILL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISession session = (ISession) argEvent.getData();
        ISessionWorkstation currentSessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
        // The session workstation and the session are both replaced, so the session manager's
        // state follows the selected till.
        _sessionManager.setSessionWorkstation(currentSessionWorkstation);
        _sessionManager.setSession(session);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISystemUser currentUser = _stationState.getSystemUser();
        long currentPartyId = currentUser.getOperatorId();
        ISession currentSession = _sessionManager.getSession();
        // if current session is null or the current session matches a different employee then we are good
        boolean invalidCurrentSession = ((currentSession == null) || (currentSession != null && (currentSession.getEmployeePartyId() != currentPartyId)));
        // Both conditions must hold, so a store without till accountability never shows this
        // prompt.
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability() && invalidCurrentSession;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TILL_ATTACHED";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISession> list = _tillHelper.getAttachedTills(_stationState.getWorkstationId(), _stationState.getRetailLocationId());

        return (list != null) ? list.toArray() : null;
    }
}
