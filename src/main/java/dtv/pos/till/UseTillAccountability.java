/*
 * Run condition that lets its step run only when the store does not use till accountability and
 * the session manager holds no session; the store flag is checked first, so the session manager is
 * only consulted for stores without till accountability.
 */
package dtv.pos.till;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

public class UseTillAccountability extends AbstractRunCondition {
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;

    protected boolean shouldRunImpl() {
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability() &&
            _sessionManager.getSession() == null;
    }
}
