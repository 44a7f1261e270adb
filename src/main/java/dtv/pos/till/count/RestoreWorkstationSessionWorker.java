/*
 * Finds the session for this workstation, store and system user, and hands it to the session
 * manager.
 */
package dtv.pos.till.count;

import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Gets the session for the current device and restores the session manager
 * with that session.
 *
 */
@SuppressWarnings("serial")
public class RestoreWorkstationSessionWorker extends AbstractWorker {
    
    @Inject
    private SessionManager _sessionManager;
    
    @Inject
    private ITillHelper _tillHelper;
    
    @Override
    protected void performWorkImpl() {
        // The lookup is keyed by workstation ID, retail location ID and the system user's operator
        // ID. Its result goes to setSession unchecked.
        ISession session = _tillHelper.getSessionByWorkStation(
                _stationState.getWorkstationId(), _stationState.getRetailLocationId(),
                _stationState.getSystemUser().getOperatorId());
        _sessionManager.setSession(session);
    }

}
