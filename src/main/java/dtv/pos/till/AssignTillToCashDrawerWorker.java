/*
 * Pairs the scoped current session with the scanned cash drawer on this workstation. It builds a
 * session workstation from the session, the station's workstation id and the drawer id, adds it to
 * the session, and then hands it to the session manager.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

/**
 * Assigns the current session to the scanned cash drawer and stores the resulting session
 * workstation.
 *
 *
 */
public class AssignTillToCashDrawerWorker extends AbstractWorker {
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;

    @Override
    protected void performWorkImpl() throws Exception {
        // Both values must already be in scope, and the drawer id is expected as a String.
        String cashDrawerId = (String) getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        ISessionWorkstation sessionWorkstation =
                _tillHelper.createSessionWorkStation(session, _stationState.getWorkstationId(),
                        cashDrawerId);
        session.addSessionWorkstation(sessionWorkstation);
        _sessionManager.setSessionWorkstation(sessionWorkstation);
    }
}
